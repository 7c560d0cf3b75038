package com.quadatro.ads

/** The app an ad offers for download (the networks' adapters fill it). */
class AppDownloadData
