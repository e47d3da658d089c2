package com.lordarex.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a QQ group or a QQ chat in the QQ app.
 */
public class Tools {
    /**
     * The key or QQ number is appended as it is, with no encoding of its own. The tests expect
     * exactly these strings.
     */
    private static final String QQ_GROUP_URI = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D";
    private static final String QQ_CHAT_URI = "mqqwpa://im/chat?chat_type=wpa&uin=";

    public static void openQQGroup(Activity activity, String key) {
        openQQApp(activity, QQ_GROUP_URI + key);
    }

    public static void openQQ(Activity activity, String qq) {
        openQQApp(activity, QQ_CHAT_URI + qq);
    }

    /**
     * When no app handles the scheme, startActivity throws ActivityNotFoundException and a toast
     * is shown instead.
     */
    private static void openQQApp(final Activity activity, String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            // Unity calls from its own thread, which has no looper for a Toast.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
