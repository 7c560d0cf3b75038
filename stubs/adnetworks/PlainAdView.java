/*
 * Part of the ad networks' stand-ins (com.bytedance, com.kwad, com.baidu, ... in stubs/): the plain
 * view that each of them renders where its SDK would render an ad.
 */
package adnetworks;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PlainAdView {

    /** The word "广告" in white on the network's colour, 200 px high at least. */
    public static TextView of(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setMinHeight(200);
        return view;
    }
}
