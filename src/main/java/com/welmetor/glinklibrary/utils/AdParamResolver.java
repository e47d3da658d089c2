package com.welmetor.glinklibrary.utils;

import android.content.Context;

public class AdParamResolver {

    /**
     * An ad position id may be given as a settings key; its configured value is used then.
     */
    public static String resolve(Context context, String id) {
        // A key with no setting is returned unchanged. context is not used.
        String value = AdConfigManager.getInstance().getValue(id);
        return value != null ? value : id;
    }
}
