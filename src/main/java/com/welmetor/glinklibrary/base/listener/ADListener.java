/*
 * Callback passed to a channel's init; Success is its only method.
 */
package com.welmetor.glinklibrary.base.listener;

public interface ADListener {
    void Success();
}
