/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.qk.unity;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.xplaygamevivo.Sdk;

/**
 * Hosts the Unity player and starts the channel SDK with the product's code and key.
 */
public abstract class QuickUnityPlayerproxyActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        Sdk.getInstance().init(this, getProductCode(), getProductKey());
    }

    public abstract String getProductCode();

    public abstract String getProductKey();
}
