/*
 * Splash screen with a transparent background that finishes at once when the launcher reopens an
 * app whose task already exists. Otherwise, when the splash ends, it starts GlinkSplashActivity
 * and finishes itself. onCreate and onSplashStop test the same condition, so the hand-off is
 * skipped in exactly the case where onCreate already closed the screen.
 */
package com.lordarex.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.welmetor.glinklibrary.utils.ADLog;
import com.xplaygamevivo.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADLog.log_E("1111=============== 闪屏1");
        ADLog.log_D("=============== isTaskRoot() "+isTaskRoot()+"  getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) " +  getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)  +  "  getIntent().getAction()!= null  "+ (getIntent().getAction() != null)
                + "   getIntent().getAction().equals(Intent.ACTION_MAIN)  "+ (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN) ) );

        // Not being task root while started by a launcher MAIN intent means the app's task is
        // already running; finishing here returns the user to it instead of restarting the game.
        if (!isTaskRoot()&& getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            ADLog.log_D("=============== 闪屏2" );
            finish();
            return;
        }
    }

    @Override
    public void onSplashStop() {
        if (!isTaskRoot() && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER) && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            ADLog.log_D("=============== onSplashStop" );
        }else{
            // Normal launch: hand off to the next splash and finish, so back does not return here.
            Intent intent = new Intent(this,GlinkSplashActivity.class);
            startActivity(intent);
            finish();
        }


    }
}
