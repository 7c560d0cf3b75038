/*
 * Gives subclasses one progress dialog, made on first use and reused after that, tied to the host
 * activity. showLoadingDialog creates or reuses it and hideLoadingDialog dismisses it.
 * onDestroyView hides it so the dialog does not outlive the fragment's view.
 */
package com.nextjoy.library.base;

import android.app.ProgressDialog;

import androidx.fragment.app.Fragment;

/** The base of the app's fragments: a loading dialog over the screen. */
public abstract class BaseFragment extends Fragment {

    private ProgressDialog loadingDialog;

    public void showLoadingDialog() {
        // No dialog is made while the fragment is detached or its activity is finishing, because
        // the dialog needs a live activity window.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(getActivity());
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoadingDialog();
        super.onDestroyView();
    }
}
