/* Stand-in for the channel SDK, which cannot be had here (see README). */
package com.xplaygamevivo.plugin;

public interface IPlugin {
    void callPlugin(Object... objs);
}
