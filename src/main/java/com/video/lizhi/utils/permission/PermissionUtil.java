/*
 * Requests Android runtime permissions and reports one granted-or-denied answer to an
 * OnPermissionListener. requestPermission drops the permissions already held. If any remain, it
 * attaches a RequestFragment with no view to the activity. That fragment asks for them in onStart,
 * folds the per-permission results into one boolean, removes itself and then calls the listener.
 */
package com.video.lizhi.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/** Asks the user for runtime permissions. */
public class PermissionUtil {

    private static final String TAG = "PermissionUtil";

    /** Grants at once when all are held; else asks for the others (the activity must be a FragmentActivity). */
    public static void requestPermission(Activity activity, String[] permissions, OnPermissionListener listener) {
        // Only permissions not yet held are asked for. An empty input array gives an empty list,
        // so it goes to the granted branch with no prompt.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        // commitNow attaches the fragment at once rather than queuing the transaction. Once the
        // activity is started, the fragment reaches onStart and asks without delay.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
    }

    /** A fragment without a view that asks and hands the answer on. */
    public static class RequestFragment extends Fragment {

        String[] permissions;
        OnPermissionListener listener;

        @Override
        public void onStart() {
            super.onStart();
            // permissions is cleared once the answer arrives, so a later onStart, before the
            // removal completes, does not ask again.
            if (permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // Starts false when the results array is empty (an interrupted request), so that case
            // reports denied. Otherwise every entry must be granted; for example, [GRANTED,
            // DENIED] gives false.
            boolean granted = results.length > 0;
            for (int result : results) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            permissions = null;
            // commitAllowingStateLoss lets the removal go ahead even when the answer arrives after
            // the activity's state has been saved.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (granted) {
                listener.onGranted();
            } else {
                listener.onDenied();
            }
        }
    }
}
