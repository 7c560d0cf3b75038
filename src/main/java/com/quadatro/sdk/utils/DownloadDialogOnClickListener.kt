package com.quadatro.sdk.utils

/** Hears the app-download dialog of a native ad (the networks' adapters implement it). */
interface DownloadDialogOnClickListener
