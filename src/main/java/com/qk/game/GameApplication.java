/*
 * Application subclass whose onCreate only runs its base class startup.
 */
package com.qk.game;

public class GameApplication extends com.xplaygamevivo.GameApplication {
	
    @Override
    public void onCreate()
    {
        super.onCreate();
    }
}
