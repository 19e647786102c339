/*
 * Stand-in for the base framework that loads channel plug-ins, which no registry serves: the
 * members that Sdkoasisgames calls or overrides, a property store, features, the login state, and
 * the listeners through which the game gets the channel's answers.
 */
package com.netease.ntunisdk.base;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public abstract class SdkBase {

    protected Context myCtx;
    private final Map<String, String> props = new HashMap<>();
    private final Map<String, Boolean> features = new HashMap<>();
    private int loginStat;
    private OnLoginDoneListener loginListener;
    private OnLogoutDoneListener logoutListener;
    private OnOrderCheckListener orderListener;
    private OnShareListener shareListener;
    private OnExtendFuncListener extendListener;
    private OnExitListener exitListener;

    public SdkBase(Context ctx) {
        myCtx = ctx;
    }

    public abstract void init(OnFinishInitListener initListener);

    public abstract void sdkOnResume();

    public abstract void sdkOnStart();

    public abstract void sdkOnRestart();

    public abstract void sdkOnPause();

    public abstract void sdkOnStop();

    public abstract void sdkOnActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void login();

    public abstract void logout();

    public abstract void guestBind();

    public abstract void switchAccount();

    public abstract String getLoginUid();

    public abstract String getLoginSession();

    public abstract void checkOrder(OrderInfo order);

    public abstract String getChannel();

    public abstract String getSDKVersion();

    protected abstract String getUniSDKVersion();

    public abstract void upLoadUserInfo();

    public abstract void setFloatBtnVisible(boolean visible);

    public abstract void openManager();

    public abstract void extendFunc(String jsonpara);

    public abstract void share(ShareInfo shareInfo);

    protected abstract void trackCustomEvent(String eventName, String jsonpara);

    /** The game's way to a custom event; the channel decides where it is tracked. */
    public void trackEvent(String eventName, String jsonpara) {
        trackCustomEvent(eventName, jsonpara);
    }

    public void exit() {
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    public String getPropStr(String key) {
        return props.getOrDefault(key, "");
    }

    public void setPropStr(String key, String value) {
        props.put(key, value);
    }

    public void setFeature(String name, boolean on) {
        features.put(name, on);
    }

    public boolean hasFeature(String name) {
        return features.getOrDefault(name, false);
    }

    public void setLoginStat(int stat) {
        loginStat = stat;
    }

    public boolean hasLogin() {
        return loginStat != 0;
    }

    public void resetCommonProp() {
        props.remove("UIN");
        props.remove("SESSION");
        loginStat = 0;
    }

    public void setLoginListener(OnLoginDoneListener listener) {
        loginListener = listener;
    }

    public void setLogoutListener(OnLogoutDoneListener listener) {
        logoutListener = listener;
    }

    public void setOrderListener(OnOrderCheckListener listener) {
        orderListener = listener;
    }

    public void setShareListener(OnShareListener listener) {
        shareListener = listener;
    }

    public void setExtendListener(OnExtendFuncListener listener) {
        extendListener = listener;
    }

    public void setExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    public void loginDone(int code) {
        if (loginListener != null) {
            loginListener.loginDone(code);
        }
    }

    public void logoutDone(int code) {
        if (logoutListener != null) {
            logoutListener.logoutDone(code);
        }
    }

    public void checkOrderDone(OrderInfo order) {
        if (orderListener != null) {
            orderListener.orderCheckDone(order);
        }
    }

    public void shareFinished(boolean success) {
        if (shareListener != null) {
            shareListener.onShareFinished(success);
        }
    }

    public void extendFuncCall(String json) {
        if (extendListener != null) {
            extendListener.onExtendFuncCall(json);
        }
    }
}
