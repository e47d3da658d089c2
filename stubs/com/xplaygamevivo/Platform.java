/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.xplaygamevivo;

public class Platform {
    private static final Platform instance = new Platform();
    private boolean isLandScape;

    public static Platform getInstance() {
        return instance;
    }

    public void setIsLandScape(boolean isLandScape) {
        this.isLandScape = isLandScape;
    }
}
