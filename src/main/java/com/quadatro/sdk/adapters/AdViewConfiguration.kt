package com.quadatro.sdk.adapters

import android.content.Context
import android.view.ViewGroup

/** Where an adapter shows its ad: its view goes into parentView. */
class AdViewConfiguration(val context: Context, val parentView: ViewGroup?)
