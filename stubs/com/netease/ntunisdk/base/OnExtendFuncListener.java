/* Stand-in for the base framework: how the game hears SdkBase's answer. */
package com.netease.ntunisdk.base;

public interface OnExtendFuncListener {
    void onExtendFuncCall(String json);
}
