/*
 * Shows and dismisses a blocking progress dialog.
 */
package com.lordarex.sdk.platform;

import android.app.Activity;
import android.app.ProgressDialog;

public class SDKTools {

    public static ProgressDialog showProgressTip(Activity activity, String text) {
        // Indeterminate and not cancelable by the user, so it stays until the returned dialog is
        // dismissed, as hideProgressTip does.
        return ProgressDialog.show(activity, null, text, true, false);
    }

    public static void hideProgressTip(ProgressDialog dialog) {
        dialog.dismiss();
    }
}
