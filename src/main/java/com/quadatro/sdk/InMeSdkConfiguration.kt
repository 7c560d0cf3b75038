package com.quadatro.sdk

import android.content.Context

/** What the app hands to PrimeInitManager.initialize. */
class InMeSdkConfiguration(
    val context: Context?,
    val appId: String?,
    val controller: UserPrivateController?,
)
