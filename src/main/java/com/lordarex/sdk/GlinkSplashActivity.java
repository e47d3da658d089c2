/*
 * Shows a splash ad from the channel that VivoADManager.getInstance() returns, then hands over to
 * MainActivity. onCreate starts channel init and asks for the splash right away, without waiting
 * for Success. The splash listener's onClose and onFail both lead to startGame, so the game opens
 * whether or not an ad was shown.
 */
package com.lordarex.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmetor.glinklibrary.adchannel.vivo.VivoADManager;
import com.welmetor.glinklibrary.base.listener.ADListener;
import com.welmetor.glinklibrary.base.listener.SplashListener;
import com.welmetor.glinklibrary.utils.ADLog;

/**
 * Shows the channel's splash ad, then starts the game.
 */
public class GlinkSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoADManager.getInstance().init(this, new ADListener() {
            @Override
            public void Success() {
                ADLog.log_D("GlinkSplash channel ready");
            }
        });
        VivoADManager.getInstance().getSplash(this, null, "VIVO_splash_id", new SplashListener() {
            @Override
            public void onShow() {
                ADLog.log_D("GlinkSplash splash shown");
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onClose() {
                ADLog.log_D("GlinkSplash splash closed");
                startGame();
            }

            @Override
            public void onFail(String code, String msg) {
                ADLog.log_E("GlinkSplash splash failed " + code + " " + msg);
                startGame();
            }
        });
    }

    private void startGame() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back in MainActivity does not
        // return here.
        finish();
    }
}
