/* Stand-in for the base framework: how the game hears SdkBase's answer. */
package com.netease.ntunisdk.base;

public interface OnExitListener {
    void onExit();
}
