package com.poly.base

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.roundToInt

/**
 * Utility object to handle screen measurements retrieved via AppContextProvider.
 */
object ScreenUtils {
    val screenInfo: Dimensions
        get() {
            // Without a context, zero dimensions and a density of 2.0 are returned, so the dp and
            // px conversions never divide by zero.
            val context = AppContextProvider.getContext() ?: return Dimensions(0, 0, 2.0F)
            val displayMetrics = DisplayMetrics()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)

            val density = displayMetrics.density
            // Example: 1080 px at density 2.625 gives 411.4, rounded to 411 dp.
            val widthDp = (displayMetrics.widthPixels / density).roundToInt()
            val heightDp = (displayMetrics.heightPixels / density).roundToInt()

            return Dimensions(widthDp, heightDp, density)
        }

    /**
     * Converts pixels (px) to device-independent pixels (dp).
     * @param px The pixel value to convert.
     * @return The equivalent dp value.
     */
    fun pxToDp(px: Int): Int {
        // Display metrics are read again on every call. Example: 300 px at density 3.0 gives 100
        // dp.
        return (px / screenInfo.density).roundToInt()
    }

    /**
     * Converts device-independent pixels (dp) to pixels (px).
     * @param dp The dp value to convert.
     * @return The equivalent pixel value.
     */
    fun dpToPx(dp: Int): Int {
        return (dp * screenInfo.density).roundToInt()
    }
}
