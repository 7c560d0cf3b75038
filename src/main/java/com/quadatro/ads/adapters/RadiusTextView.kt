/*
 * Draws a rounded label with a gray stroke and white text that shows a skip prompt with the whole
 * seconds left. It can also wrap itself in a full-width transparent FrameLayout aligned to the end
 * edge.
 */
package com.quadatro.ads.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.util.Locale

/**
 * 圆角按钮
 */
class RadiusTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    init {
        val colorText = Color.parseColor("#88888888")
        val shape = GradientDrawable()
        shape.setColor(colorText)
        shape.cornerRadius = 20f
        shape.setStroke(1, Color.GRAY)
        background = shape
        setTextColor(Color.WHITE)
        setPadding(20, 10, 20, 10)

        // Shows 5 seconds until the first timer tick replaces the text.
        updateText(5000)
    }

    /**
     * 更新文本显示
     */
    @SuppressLint("SetTextI18n")
    fun updateText(millisUntilFinished: Long) {
        // Integer division truncates, so 4999 ms shows 4. The Chinese label is used when the
        // default locale's country contains CN.
        text = if (Locale.getDefault().country.contains("CN")) " 跳过 ${millisUntilFinished / 1000} " else " Skip ${millisUntilFinished / 1000} "
    }

    fun getFrameLayout(): ViewGroup {
        val lp = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // The margin, like the corner radius and padding, is in raw pixels, not dp.
        val margin = 40
        lp.setMargins(margin, margin, margin, margin)
        lp.gravity = Gravity.END

        val layout = FrameLayout(context)
        layout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layout.setBackgroundColor(Color.TRANSPARENT)
        // addView throws IllegalStateException if this view already has a parent, so call this
        // only before the view is attached anywhere else.
        layout.addView(this, lp)

        return layout
    }
}
