package com.quadatro.ads

import android.view.ViewGroup

/** Where the app wants an ad shown: the ad's view is added to parentView. */
class InMeAdViewConfiguration(val parentView: ViewGroup?)
