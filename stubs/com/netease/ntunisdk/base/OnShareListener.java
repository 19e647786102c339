/* Stand-in for the base framework: how the game hears SdkBase's answer. */
package com.netease.ntunisdk.base;

public interface OnShareListener {
    void onShareFinished(boolean success);
}
