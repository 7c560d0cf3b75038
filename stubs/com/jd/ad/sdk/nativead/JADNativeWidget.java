// Stand-in for the JD Union ad SDK's native ad widgets (com.jd.ad.sdk.nativead), which no registry
// serves: the "shake" view is a plain orange label.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class JADNativeWidget {
    private JADNativeWidget() {}

    public static View getShakeAnimationView(Context context) {
        TextView view = new TextView(context);
        view.setText("摇一摇");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(255, 140, 0));
        return view;
    }
}
