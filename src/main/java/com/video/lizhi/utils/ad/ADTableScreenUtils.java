package com.video.lizhi.utils.ad;

import android.view.ViewGroup;

import com.nextjoy.library.net.StringResponseCallback;
import com.video.lizhi.constants.AdConstants;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ADShowChanger;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

/**
 * The full screen ad of a tab: its waterfall is the list of NewAdSubstituteAll that the app server
 * gives for the tab's placement key.
 */
public class ADTableScreenUtils {

    private static ADTableScreenUtils instance;

    public static ADTableScreenUtils ins() {
        if (instance == null) {
            instance = new ADTableScreenUtils();
        }
        return instance;
    }

    /** The tab, with its placement key. */
    public enum TableType {
        MY(AdConstants.AD_USER_CENTER);

        public final String placement;

        TableType(String placement) {
            this.placement = placement;
        }
    }

    /**
     * Shows the tab's full screen ad over the activity; fullVideoRoot (may be null) holds the ads
     * that render into a view, changer (may be null) is told the end.
     */
    public void LoadFullVideo(BaseActivity activity, ViewGroup fullVideoRoot, TableType type, ADShowChanger changer) {
        API_AD.ins().getAdList(type.placement, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int id, boolean fromCache) {
                // A failed answer has no data: an empty list, which ends as one.
                ArrayList<NewAdSubstituteAll> list = GsonUtils.jsonToList(response, NewAdSubstituteAll.class);
                ADQPVideoUtils.ins().LoadQPVideo(activity, list, type.ordinal(), null, fullVideoRoot,
                        changer != null ? changer : new ADShowChanger() {
                            @Override
                            public void timerOut() {
                            }

                            @Override
                            public void showError(String msg) {
                            }
                        });
                return false;
            }
        });
    }
}
