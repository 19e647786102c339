/*
 * Stand-in for the platform SDK (sign-in, Google billing, Facebook, tracking, community), which no
 * registry serves. Every call is recorded in calls, its name first and then its arguments. What a
 * person or the platform's servers would give comes from the public static fields below, and a
 * request that has an answer gives it at once through the registered OASISPlatformInterface.
 */
package com.oasis.sdk;

import android.app.Activity;
import android.content.Context;

import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class OASISPlatform {

    public static final List<Object[]> calls = new ArrayList<>();
    /** The account that signs in; null: the person closes the login. */
    public static UserInfo account;
    /** The friends and the invitable friends; null: the platform cannot give them. */
    public static List<FriendInfo> friends = new ArrayList<>();
    public static List<FriendInfo> invitableFriends = new ArrayList<>();
    /** The store's prices by sku. */
    public static final Map<String, String> prices = new HashMap<>();
    /** Whether a payment goes through. */
    public static boolean paid;
    public static OASISKtplayListener.OnStatusChangedListener statusListener;
    public static OASISKtplayListener.OnSoundStartListener soundStartListener;
    public static OASISKtplayListener.OnSoundStopListener soundStopListener;

    private static OASISPlatformInterface impl;
    private static int friendsPos;
    private static int invitablePos;

    private static void record(String name, Object... args) {
        Object[] call = new Object[args.length + 1];
        call[0] = name;
        System.arraycopy(args, 0, call, 1, args.length);
        calls.add(call);
    }

    public static void init(Context ctx) {
        record("init", ctx);
    }

    public static void destroy(Context ctx) {
        record("destroy", ctx);
    }

    public static void setLanguage(Context ctx, OASISPlatformConstant.Language language) {
        record("setLanguage", ctx, language);
    }

    public static void setOASISPlatformInterfaceImpl(OASISPlatformInterface platformInterface) {
        record("setOASISPlatformInterfaceImpl", platformInterface);
        impl = platformInterface;
    }

    public static void trackOnCreate(Activity activity) {
        record("trackOnCreate", activity);
    }

    public static void trackOnStart(Activity activity) {
        record("trackOnStart", activity);
    }

    public static void trackOnRestart(Activity activity) {
        record("trackOnRestart", activity);
    }

    public static void trackOnResume(Activity activity) {
        record("trackOnResume", activity);
    }

    public static void trackOnPause(Activity activity) {
        record("trackOnPause", activity);
    }

    public static void trackOnStop(Activity activity) {
        record("trackOnStop", activity);
    }

    public static void trackOnDestroy(Activity activity) {
        record("trackOnDestroy", activity);
    }

    public static void login(Activity activity, int type) {
        record("login", activity, type);
        impl.reloadGame(account);
    }

    public static void switchUser(Activity activity) {
        record("switchUser", activity);
        impl.reloadGame(account);
    }

    public static void cleanGameInfo(Context ctx) {
        record("cleanGameInfo", ctx);
    }

    public static void connectFacebook(Activity activity) {
        record("connectFacebook", activity);
        impl.connectCallbak("facebook", -1, null);
    }

    public static void toGoogleBillPayPage(Activity activity, int requestCode, String productId,
            double price, int count, CurrencyCode currency) {
        record("toGoogleBillPayPage", activity, requestCode, productId, price, count, currency);
        impl.getExtendValue(productId, String.valueOf(price), String.valueOf(count), currency.name(),
                new OasisCallback() {
                    @Override
                    public void success(Object result) {
                        record("extendValue", result);
                    }

                    @Override
                    public void error(String message) {
                    }
                });
        impl.paymentCallback("google", paid ? -1 : 0, paid ? "" : "not paid");
    }

    public static void queryGoogleInventoryAsync(Context ctx, List<String> skus, OasisCallback callback) {
        record("queryGoogleInventoryAsync", ctx, skus);
        Map<String, String> known = new HashMap<>();
        for (String sku : skus) {
            if (prices.containsKey(sku)) {
                known.put(sku, prices.get(sku));
            }
        }
        if (known.isEmpty()) {
            callback.error("no such sku");
        } else {
            callback.success(known);
        }
    }

    public static void setUserInfo(String serverId, String serverName, String serverType,
            String userName, String roleId) {
        record("setUserInfo", serverId, serverName, serverType, userName, roleId);
    }

    public static void showMenu(Activity activity, int position, boolean visible) {
        record("showMenu", activity, position, visible);
    }

    public static void setGameArea(Map<String, String> area) {
        record("setGameArea", area);
    }

    public static void setAppRequest(Activity activity, int actionType, String objectId, String uids,
            String message) {
        record("setAppRequest", activity, actionType, objectId, uids, message);
        impl.fbRequestCallback(actionType, -1, UUID.randomUUID().toString());
    }

    public static void getFriends(Activity activity, int limit, boolean type, boolean fromBegin) {
        record("getFriends", activity, limit, type, fromBegin);
        friendsPos = page(1100, friends, fromBegin ? 0 : friendsPos, limit);
    }

    public static void getInvitableFriends(Activity activity, int limit, boolean type, boolean fromBegin) {
        record("getInvitableFriends", activity, limit, type, fromBegin);
        invitablePos = page(1101, invitableFriends, fromBegin ? 0 : invitablePos, limit);
    }

    /** Answers with the next limit entries from pos, and returns the position after them. */
    private static int page(int payload, List<FriendInfo> list, int pos, int limit) {
        if (list == null) {
            impl.fbFriendsListCallback(payload, 0, null);
            return pos;
        }
        FBPageInfo info = new FBPageInfo();
        int end = Math.min(list.size(), pos + limit);
        info.limit = limit;
        info.data = new ArrayList<>(list.subList(Math.min(pos, end), end));
        info.hasPrevious = pos > 0;
        info.hasNext = end < list.size();
        impl.fbFriendsListCallback(payload, -1, info);
        return end;
    }

    public static void shareByFacebook(Activity activity, String link, String image, String text,
            String title, String desc) {
        record("shareByFacebook", activity, link, image, text, title, desc);
        impl.connectCallbak("facebook", -1, null);
    }

    public static void shareWithTextByTwitter(Activity activity, String text, String image) {
        record("shareWithTextByTwitter", activity, text, image);
        impl.connectCallbak("twitter", -1, null);
    }

    public static void uploadImage(Activity activity, String imagePath) {
        record("uploadImage", activity, imagePath);
    }

    public static void contactCustomerService(Activity activity) {
        record("contactCustomerService", activity);
    }

    public static void showPersonalCenter(Activity activity) {
        record("showPersonalCenter", activity);
    }

    public static void showFeedback(Activity activity) {
        record("showFeedback", activity);
    }

    public static void showBBS(Activity activity) {
        record("showBBS", activity);
    }

    public static void openLoginStyleForLine(Activity activity, boolean isOpen) {
        record("openLoginStyleForLine", activity, isOpen);
    }

    public static void openLoginStyleForVK(Activity activity, boolean isOpen) {
        record("openLoginStyleForVK", activity, isOpen);
    }

    public static void setOnStatusChangeListener(OASISKtplayListener.OnStatusChangedListener listener) {
        record("setOnStatusChangeListener", listener);
        statusListener = listener;
    }

    public static void setOnSoundStartListener(OASISKtplayListener.OnSoundStartListener listener) {
        record("setOnSoundStartListener", listener);
        soundStartListener = listener;
    }

    public static void setOnSoundStopListener(OASISKtplayListener.OnSoundStopListener listener) {
        record("setOnSoundStopListener", listener);
        soundStopListener = listener;
    }

    public static void checkPermissions(Activity activity, int requestCode, String permissions,
            String notices) {
        record("checkPermissions", activity, requestCode, permissions, notices);
    }

    public static void checkPermissions(Activity activity, int requestCode, String[] permissions,
            String[] notices, OASISPlatformConstant.Language language) {
        record("checkPermissions", activity, requestCode, permissions, notices, language);
    }

    public static void trackEventByAdjust(Activity activity, String eventName) {
        record("trackEventByAdjust", activity, eventName);
    }

    public static void trackEvent(Activity activity, String eventName, Map<String, String> parameters) {
        record("trackEvent", activity, eventName, parameters);
    }

    public static void trackEvent(Activity activity, int type, String eventName,
            Map<String, String> parameters, Map<String, String> status) {
        record("trackEvent", activity, type, eventName, parameters, status);
    }
}
