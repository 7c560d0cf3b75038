package com.video.lizhi.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows its first FOLD_LENGTH characters with a "展开" span while folded, and all of
 * it with a "收起" span when unfolded. A tap on the span tells the listener, which folds or unfolds
 * it through {@link #getclick()}.
 */
public class SpannableFoldTextView extends AppCompatTextView {

    private static final int FOLD_LENGTH = 60;

    // no field initialisers: TextView's constructor already calls setText
    private CharSequence fullText;
    private boolean unfolded;
    private boolean showing;
    private OnSpanClickListener onSpanClickListener;

    public interface OnSpanClickListener {
        void spanClick(View v, boolean isClick);
    }

    public SpannableFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showing = true;
        setMovementMethod(LinkMovementMethod.getInstance());
        showing = false;
    }

    public void setOnspanListener(OnSpanClickListener listener) {
        onSpanClickListener = listener;
    }

    /** Folds the text when it is unfolded, and unfolds it when it is folded. */
    public void getclick() {
        unfolded = !unfolded;
        show();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (showing) {
            super.setText(text, type);
            return;
        }
        fullText = text == null ? "" : text;
        show();
    }

    private void show() {
        SpannableStringBuilder shown = new SpannableStringBuilder();
        String label = null;
        if (fullText.length() <= FOLD_LENGTH) {
            shown.append(fullText);
        } else if (unfolded) {
            shown.append(fullText);
            label = " 收起";
        } else {
            shown.append(fullText.subSequence(0, FOLD_LENGTH)).append("...");
            label = "展开";
        }
        if (label != null) {
            int start = shown.length();
            shown.append(label);
            shown.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (onSpanClickListener != null) {
                        onSpanClickListener.spanClick(widget, unfolded);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#1e88e5"));
                }
            }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        showing = true;
        super.setText(shown, BufferType.SPANNABLE);
        showing = false;
    }
}
