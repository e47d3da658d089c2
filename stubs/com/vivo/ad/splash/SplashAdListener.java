/* Stand-in for the vivo ad SDK, which cannot be had here (see README). */
package com.vivo.ad.splash;

import com.vivo.ad.model.AdError;

public interface SplashAdListener {
    void onNoAD(AdError adError);

    void onADDismissed();

    void onADPresent();

    void onADClicked();
}
