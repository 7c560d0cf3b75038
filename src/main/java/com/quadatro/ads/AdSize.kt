package com.quadatro.ads

/** An ad's size in dp. */
class AdSize(val width: Int, val height: Int)
