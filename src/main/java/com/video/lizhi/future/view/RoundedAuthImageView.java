package com.video.lizhi.future.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nextjoy.library.util.DisplayUtil;
import com.video.lizhi.R;

/** A user's avatar with a badge in its corner once the user is verified. */
public class RoundedAuthImageView extends FrameLayout {

    private final ImageView iv_avatar;
    private final View iv_auth;

    public RoundedAuthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iv_avatar = new ImageView(context);
        iv_avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(iv_avatar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iv_auth = new View(context);
        iv_auth.setBackgroundResource(R.color.auth_badge);
        iv_auth.setVisibility(GONE);
        int size = DisplayUtil.dip2px(context, 14);
        addView(iv_auth, new LayoutParams(size, size, Gravity.RIGHT | Gravity.BOTTOM));
    }

    public ImageView getIv_avatar() {
        return iv_avatar;
    }

    /** The badge shows when the user's firm or identity card verification is finished (1). */
    public void setAuthState(int firmFinish, int idcardFinish) {
        iv_auth.setVisibility(firmFinish == 1 || idcardFinish == 1 ? VISIBLE : GONE);
    }
}
