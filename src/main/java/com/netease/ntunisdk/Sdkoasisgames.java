/*
 * Adapts a UniSDK SdkBase channel to the OASISPlatform SDK. Lifecycle hooks forward to platform
 * track calls. Login, switch, pay and share calls start platform flows whose results come back
 * asynchronously through the inner OASISPlatformImpl, which turns them into loginDone, logoutDone,
 * checkOrderDone, shareFinished or JSON replies sent with extendFuncCall. init must run first,
 * since it initialises the platform and registers the implementation that receives those
 * callbacks. extendFunc dispatches on a JSON "methodId", and its replies carry the same methodId.
 * State is shared between calls through mOrder, read by the payment callbacks, and through the
 * "UIN" and "SESSION" props that onLoginDone writes.
 */
package com.netease.ntunisdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.ntunisdk.base.OnFinishInitListener;
import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.SdkBase;
import com.netease.ntunisdk.base.ShareInfo;
import com.netease.ntunisdk.base.UniSdkUtils;
import com.oasis.sdk.CurrencyCode;
import com.oasis.sdk.OASISKtplayListener;
import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformConstant;
import com.oasis.sdk.OASISPlatformInterface;
import com.oasis.sdk.OasisCallback;
import com.oasis.sdk.activity.OasisSdkPersonCenterActivity;
import com.oasis.sdk.base.entity.FBPageInfo;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nearly every method casts myCtx to Activity, so the context given to the constructor must be an
 * Activity, or those calls throw ClassCastException.
 */
public class Sdkoasisgames extends SdkBase {

    private static final String TAG = "UniSDK oasisgames";
    /**
     * Returned by both getSDKVersion and getUniSDKVersion, so the two always report the same
     * string.
     */
    private static final String CST_SDK_VERSION = "4.7.1";
    /**
     * Returned by getChannel and also used as the key for the channel-specific product id in
     * checkOrder.
     */
    private static final String CST_CHANNEL = "oasisgames";

    public Sdkoasisgames(Context ctx) {
        super(ctx);
    }

    /**
     * Features are set first, then the platform is initialised before setLanguage and before the
     * callback implementation is registered. finishInit(0) is reported synchronously at the end,
     * and this method has no failure path.
     */
    @Override
    public void init(OnFinishInitListener initListener) {
        UniSdkUtils.i(TAG, "begin init ... ");

        setFeature("FEATURE_HAS_MANAGER", true);
        setFeature("FEATURE_HAS_SHARE", true);
        setFeature("FEATURE_HAS_SWITCH_ACCOUNT", true);

        OASISPlatform.init(myCtx);
        // A LANGUAGE_CODE that is unset or not an exact enum constant name falls back to EN.
        String language = getPropStr("LANGUAGE_CODE");
        OASISPlatform.setLanguage(myCtx, languageOf(language));

        // This registration routes every login, payment, share and friend-list result back into
        // this class. Without it, none of the inner class's done-calls would fire.
        OASISPlatform.setOASISPlatformInterfaceImpl(new OASISPlatformImpl());
        OASISPlatform.trackOnCreate((Activity) myCtx);

        initListener.finishInit(0);
    }

    /**
     * Each lifecycle hook forwards to the matching OASISPlatform track call. trackOnCreate is
     * issued in init and trackOnDestroy in exit.
     */
    @Override
    public void sdkOnResume() {
        OASISPlatform.trackOnResume((Activity) myCtx);
    }

    @Override
    public void sdkOnStart() {
        OASISPlatform.trackOnStart((Activity) myCtx);
    }

    @Override
    public void sdkOnRestart() {
        OASISPlatform.trackOnRestart((Activity) myCtx);
    }

    @Override
    public void sdkOnPause() {
        OASISPlatform.trackOnPause((Activity) myCtx);
    }

    @Override
    public void sdkOnStop() {
        OASISPlatform.trackOnStop((Activity) myCtx);
    }

    @Override
    public void login() {
        UniSdkUtils.i(TAG, "begin login ... ");
        // No result is handled here. The only place in this class that reports a login is
        // OASISPlatformImpl.reloadGame, so the outcome of this call is reported from there.
        OASISPlatform.login((Activity) myCtx, -1);
    }

    @Override
    public void guestBind() {
        UniSdkUtils.i(TAG, "guestBind");

        OASISPlatform.connectFacebook((Activity) myCtx);
    }
    
    
    @Override
    public void switchAccount() {
    	UniSdkUtils.i(TAG, "switchAccount");
    	
    	// Clears no props itself. UIN and SESSION are replaced in reloadGame when the platform
    	// hands over a user.
    	OASISPlatform.switchUser((Activity)myCtx);
    }

    @Override
    public String getLoginSession() {
        // Before login this returns the literal "not_login", not an empty string. After login it
        // returns the SESSION prop, which onLoginDone copies from UserInfo.token.
        return hasLogin() ? getPropStr("SESSION") : "not_login";
    }

    @Override
    public String getLoginUid() {
        // Before login this returns "". After login it returns the UIN prop, which onLoginDone
        // copies from UserInfo.uid.
        return hasLogin() ? getPropStr("UIN") : "";
    }

    /**
     * Holds the last order passed to checkOrder, and getExtendValue and paymentCallback both read
     * it. A second checkOrder before the first payment callback replaces it, so the callback then
     * updates the newer order.
     */
    private OrderInfo mOrder;

    @Override
    public void checkOrder(OrderInfo order) {
        UniSdkUtils.i(TAG, "checkOrder");
        // Stored before the currency check, so an order rejected below still becomes the one
        // getExtendValue reports.
        mOrder = order;
        // The channel-specific id wins, and an empty or missing one falls back to getProductId.
        // Example: getSdkPids {"oasisgames":"gold_1"} gives "gold_1", while {} gives the order's
        // own product id.
        String pid = (String) order.getSdkPids().get(CST_CHANNEL);
        if (TextUtils.isEmpty(pid)) {
            pid = order.getProductId();
        }
        UniSdkUtils.i(TAG, "productID : " + pid);
        // sdkOnActivityResult only matches 1103, so this request code is not handled there. The
        // pay outcome is applied to mOrder in paymentCallback.
        int requestCode = 1001;
        double price = order.getProductPrice();
        int count = order.getCount();
        String currency = order.getOrderCurrency();
        // Falls back to "USD" when no currency is set. A code that is not an exact constant name
        // fails the order with status 3.
        currency = TextUtils.isEmpty(currency) ? "USD" : currency;
        CurrencyCode currencyCode;
        try {
            currencyCode = CurrencyCode.valueOf(currency);
        } catch (IllegalArgumentException e) {
            // The failure is reported synchronously through checkOrderDone and the pay page is not
            // opened. Example: "usd" in lower case throws in valueOf and lands here.
            order.setOrderStatus(3);
            checkOrderDone(order);
            return;
        }
        // Count and price are passed unchanged from the order. The final status is set later on
        // mOrder by paymentCallback.
        OASISPlatform.toGoogleBillPayPage((Activity) myCtx, requestCode, pid, price, count, currencyCode);
    }

    @Override
    public void logout() {

    }

    @Override
    public void exit() {
        UniSdkUtils.i(TAG, "exit");
        // Mirrors init in reverse: trackOnDestroy pairs with trackOnCreate, destroy pairs with
        // init, and SdkBase.exit runs last.
        OASISPlatform.trackOnDestroy((Activity) myCtx);
        OASISPlatform.destroy(myCtx);
        super.exit();
    }

    @Override
    public String getChannel() {
        return CST_CHANNEL;
    }

    @Override
    public String getSDKVersion() {
        return CST_SDK_VERSION;
    }

    @Override
    protected String getUniSDKVersion() {
        return CST_SDK_VERSION;
    }

    /**
     * Only serverType has a default ("android"). The other role props are passed to setUserInfo as
     * read, even when empty, so this should run after the game has set them.
     */
    @Override
    public void upLoadUserInfo() {
        UniSdkUtils.i(TAG, "upLoadUserInfo");
        String serverID = getPropStr("USERINFO_HOSTID");
        String serverName = getPropStr("USERINFO_HOSTNAME");
        String serverType = getPropStr("SERVERTYPE");
        serverType = TextUtils.isEmpty(serverType) ? "android" : serverType;
        String userName = getPropStr("USERINFO_NAME");
        String roleID = getPropStr("USERINFO_UID");

        UniSdkUtils.i(TAG, "serverID : " + serverID);
        UniSdkUtils.i(TAG, "serverName : " + serverName);
        UniSdkUtils.i(TAG, "serverType : " + serverType);
        UniSdkUtils.i(TAG, "userName : " + userName);
        UniSdkUtils.i(TAG, "roleID : " + roleID);

        OASISPlatform.setUserInfo(serverID, serverName, serverType, userName, roleID);
    }

    @Override
    public void setFloatBtnVisible(boolean b) {
        UniSdkUtils.i(TAG, "setFloatBtnVisible : " + b);
        // The same call both shows and hides the menu, depending on b.
        OASISPlatform.showMenu((Activity) myCtx, 1, b);
    }

    @Override
    public void openManager() {
        UniSdkUtils.i(TAG, "ntOpenManager");
        Activity activity = (Activity) myCtx;
        // Opens the person-centre activity directly with an explicit Intent. The extendFunc method
        // "showPersonalCenter" goes through OASISPlatform instead.
        activity.startActivity(new Intent().setClass(activity, OasisSdkPersonCenterActivity.class));
    }

    /**
     * An unknown or missing methodId is ignored without a reply, and malformed JSON is caught and
     * only printed. Replies come from only some branches: directly from the inventory and listener
     * branches, and later from sdkOnActivityResult for checkPermissions or from
     * fbFriendsListCallback for friend lists.
     */
    @Override
    public void extendFunc(String jsonpara) {
        UniSdkUtils.i(TAG, "ntExtendFunc : " + jsonpara);
        try {
            JSONObject jsonObject = new JSONObject(jsonpara);
            // optString yields "" for a missing key, so no branch matches and nothing happens.
            String methodId = jsonObject.optString("methodId");
            if ("setGameArea".equals(methodId)) {
                HashMap<String, String> map = new HashMap<>();
                // A missing "value" is sent as an empty area string rather than skipped.
                map.put("area", jsonObject.optString("value"));
                OASISPlatform.setGameArea(map);
            } else if ("setAppRequest".equals(methodId)) {
                // Missing numeric or boolean fields default through optInt and optBoolean to 0 and
                // false, and are passed on as such.
                int actionType = jsonObject.optInt("actionType");
                String objectID = jsonObject.optString("objectID");
                String uids = jsonObject.optString("uids");
                String message = jsonObject.optString("message");
                OASISPlatform.setAppRequest((Activity) myCtx, actionType, objectID, uids, message);
            } else if ("getFriends".equals(methodId)) {
                int limit = jsonObject.optInt("limit");
                boolean type = jsonObject.optBoolean("type");
                boolean fromBegin = jsonObject.optBoolean("fromBegin");
                OASISPlatform.getFriends((Activity) myCtx, limit, type, fromBegin);
            } else if ("getInvitableFriends".equals(methodId)) {
                int limit = jsonObject.optInt("limit");
                boolean type = jsonObject.optBoolean("type");
                boolean fromBegin = jsonObject.optBoolean("fromBegin");
                OASISPlatform.getInvitableFriends((Activity) myCtx, limit, type, fromBegin);
            } else if ("setLanguage".equals(methodId)) {
                String language = jsonObject.optString("language");
                // Defaults to "EN", for an unknown language name too.
                language = TextUtils.isEmpty(language) ? "EN" : language;
                OASISPlatformConstant.Language lan = languageOf(language);
                OASISPlatform.setLanguage(myCtx, lan);
            } else if ("contactCustomerService".equals(methodId)) {
                OASISPlatform.contactCustomerService((Activity) myCtx);
            } else if ("uploadImage".equals(methodId)) {
                String imagePath = jsonObject.optString("imagePath");
                // share also uses uploadImage, for images given as local paths.
                OASISPlatform.uploadImage((Activity) myCtx, imagePath);
            } else if ("queryGoogleInventoryAsync".equals(methodId)) {
                String skus = jsonObject.optString("skus");
                // Empty skus means no query and no reply at all.
                if (!TextUtils.isEmpty(skus)) {
                    ArrayList<String> list = new ArrayList<String>();
                    // Items are not trimmed, so "a, b" yields "a" and " b". Example: "sku1,sku2"
                    // gives a two-element list, and "sku1" a one-element list.
                    if (skus.contains(",")) {
                        String arrays[] = skus.split(",");
                        for (String string : arrays) {
                            list.add(string);
                        }
                    } else {
                        list.add(skus);
                    }
                    OASISPlatform.queryGoogleInventoryAsync(myCtx, list, new OasisCallback() {
                        @Override
                        public void success(Object result) {
                            // The result is assumed to be a String-to-String map. On failure
                            // the reply carries the platform's "error" message instead.
                            Map<String, String> map = (Map<String, String>) result;
                            // Reply shape: {"methodId":"queryGoogleInventoryAsync","map":{...}},
                            // with the map's string pairs copied into a JSON object.
                            JSONObject res = new JSONObject();
                            try {
                                res.put("methodId", "queryGoogleInventoryAsync");
                                res.put("map", new JSONObject(map));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            extendFuncCall(res.toString());
                        }

                        @Override
                        public void error(String message) {
                            JSONObject res = new JSONObject();
                            try {
                                res.put("methodId", "queryGoogleInventoryAsync");
                                res.put("error", message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            extendFuncCall(res.toString());
                        }
                    });
                }
            } else if ("showPersonalCenter".equals(methodId)) {
                OASISPlatform.showPersonalCenter((Activity) myCtx);
            } else if ("showFeedback".equals(methodId)) {
                OASISPlatform.showFeedback((Activity) myCtx);
            } else if ("openLoginStyleForLine".equals(methodId)) {
                boolean b = jsonObject.optBoolean("isOpen");
                OASISPlatform.openLoginStyleForLine((Activity) myCtx, b);
            } else if ("openLoginStyleForVK".equals(methodId)) {
                boolean b = jsonObject.optBoolean("isOpen");
                OASISPlatform.openLoginStyleForVK((Activity) myCtx, b);
            } else if ("showBBS".equals(methodId)) {
                OASISPlatform.showBBS((Activity) myCtx);
            } else if ("setOnStatusChangeListener".equals(methodId)) {
                // Registering sends no reply itself. Each later status change sends
                // {"methodId":"setOnStatusChangeListener","b":true|false} back through
                // extendFuncCall.
                OASISPlatform.setOnStatusChangeListener(new OASISKtplayListener.OnStatusChangedListener() {
                    @Override
                    public void onStatusChangedListener(boolean status) {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("methodId", "setOnStatusChangeListener");
                            res.put("b", status);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extendFuncCall(res.toString());
                    }
                });
            } else if ("setOnSoundStartListener".equals(methodId)) {
                // Each sound-start event replies with an object holding only the methodId. The
                // stop listener below works the same way.
                OASISPlatform.setOnSoundStartListener(new OASISKtplayListener.OnSoundStartListener() {
                    @Override
                    public void onSoundStart() {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("methodId", "setOnSoundStartListener");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extendFuncCall(res.toString());
                    }
                });
            } else if ("setOnSoundStopListener".equals(methodId)) {
                OASISPlatform.setOnSoundStopListener(new OASISKtplayListener.OnSoundStopListener() {
                    @Override
                    public void onSoundStop() {
                        JSONObject res = new JSONObject();
                        try {
                            res.put("methodId", "setOnSoundStopListener");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extendFuncCall(res.toString());
                    }
                });
            }  else if ("checkPermissions".equals(methodId)) {
                // Request code 1103 must match the check in sdkOnActivityResult, which reports the
                // outcome. Without "language", the raw comma-joined strings are passed as they
                // are. With it, both strings are split into arrays, and permissionNotices stays
                // null when no notice is given; an unknown language gives EN.
                String permissionStr = jsonObject.optString("permission");
                String permissionNoticeStr = jsonObject.optString("permissionNotice");
                // An empty "permission" means no platform call, so sdkOnActivityResult receives no
                // 1103 result for it either.
                if(!TextUtils.isEmpty(permissionStr)){
                    String lan = jsonObject.optString("language");
                    if(TextUtils.isEmpty(lan)){
                        OASISPlatform.checkPermissions((Activity)myCtx,1103,permissionStr,permissionNoticeStr);
                    }else{
                        String[] permissions = null;
                        if(permissionStr.contains(",")){
                            permissions = permissionStr.split(",");
                        }else{
                            permissions = new String[]{permissionStr};
                        }

                        String[] permissionNotices = null;
                        if(!TextUtils.isEmpty(permissionNoticeStr)){
                            if(permissionNoticeStr.contains(",")){
                                permissionNotices = permissionNoticeStr.split(",");
                            }else{
                                permissionNotices = new String[]{permissionNoticeStr};
                            }
                        }

                        OASISPlatform.checkPermissions((Activity)myCtx,1103,permissions,permissionNotices,languageOf(lan));
                    }
                }
            }
        } catch (JSONException e) {
            // A parse failure here happens before any branch runs, so the caller gets no reply.
            e.printStackTrace();
        }
    }

    /**
     * Three paths. Empty jsonpara calls trackEventByAdjust with the name only. Without trackType,
     * trackEvent gets the name and the parameters map. Otherwise a type number and a second
     * "status" map are added. Example: {"trackType":"adjust","parameters":{"k":"v"}} gives type 1,
     * map {k=v} and a null status map.
     */
    @Override
    protected void trackCustomEvent(String eventName, String jsonpara) {
        UniSdkUtils.i(TAG, "trackCustomEvent");
        UniSdkUtils.i(TAG, "eventName : " + eventName);
        UniSdkUtils.i(TAG, "json : " + jsonpara);
        if (TextUtils.isEmpty(jsonpara)) {
            OASISPlatform.trackEventByAdjust((Activity) myCtx, eventName);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(jsonpara);
                String trackType = jsonObject.optString("trackType");
                // optString turns a nested JSON object into its text, so "parameters" may be given
                // either as an object or as a JSON string. jsonToMap parses both the same way.
                String parameters = jsonObject.optString("parameters");
                Map<String, String> map = jsonToMap(parameters);
                if (TextUtils.isEmpty(trackType)) {
                    OASISPlatform.trackEvent((Activity) myCtx, eventName, map);
                } else {
                    Map<String, String> map1 = jsonToMap(jsonObject.optString("status"));
                    int type = 0;
                    if ("mdata".equals(trackType)) {
                        type = 2;
                    } else if ("adjust".equals(trackType)) {
                        type = 1;
                    }
                    OASISPlatform.trackEvent((Activity) myCtx, type, eventName, map, map1);
                }

            } catch (JSONException e) {
                // The error is only logged, and no event is tracked for this call.
                UniSdkUtils.e(TAG, "trackCustomEvent JSONException : " + e.getMessage());
            }
        }
    }

    @Override
    public void share(ShareInfo shareInfo) {
        UniSdkUtils.i(TAG, "share : " + shareInfo.toString());
        String image = shareInfo.getImage();
        UniSdkUtils.i(TAG, "image : " + image);
        // Any channel other than 111 goes to the shareByFacebook or uploadImage path below.
        if (shareInfo.getShareChannel() == 111) {
            //share by Twitter
            String text = shareInfo.getText();
            UniSdkUtils.i(TAG, "content : " + text);
            OASISPlatform.shareWithTextByTwitter((Activity) myCtx, text, image);
        } else {
            // The "http" prefix also matches "https". A local path such as "/sdcard/a.png" only
            // uploads the image, and link, title, text and desc are not sent.
            if (TextUtils.isEmpty(image) || image.startsWith("http")) {
                //单纯分享文字或者已经是url的图片
                OASISPlatform.shareByFacebook((Activity) myCtx, shareInfo.getLink(), image, shareInfo.getText(),
                        shareInfo.getTitle(), shareInfo.getDesc());
            } else {
                //上传图片
                OASISPlatform.uploadImage((Activity) myCtx, image);
            }
        }
    }

    /**
     * The language with this constant name, or EN when the name is missing or not a constant.
     */
    private static OASISPlatformConstant.Language languageOf(String name) {
        try {
            return OASISPlatformConstant.Language.valueOf(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return OASISPlatformConstant.Language.EN;
        }
    }

    /**
     * Returns null, not an empty map, for empty input, and callers pass that null on to
     * trackEvent. getString turns non-string values into text, so {"a":1} gives "a"="1". Text that
     * is not a JSON object throws JSONException to the caller.
     */
    private Map<String, String> jsonToMap(String str) throws JSONException {
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(str)) {
            map = new HashMap<String, String>();
            JSONObject jObject = new JSONObject(str);
            Iterator<?> keys = jObject.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                String value = jObject.getString(key);
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Only request code 1103 from checkPermissions is handled, and every other code, 1001
     * included, passes without a reply. RESULT_OK maps to resultCode 1, and every other result,
     * cancel included, maps to 0.
     */
    @Override
    public void sdkOnActivityResult(int requestCode, int resultCode, Intent data) {
        UniSdkUtils.i(TAG, "sdkOnActivityResult");
        try {
            if (requestCode == 1103) {
                JSONObject res = new JSONObject();
                res.put("methodId", "checkPermissions");
                if (resultCode == Activity.RESULT_OK) {
                    res.put("resultCode", 1);
                } else {
                    res.put("resultCode", 0);
                }
                UniSdkUtils.i(TAG, "sdkOnActivityResult ,res  : " + res.toString());
                extendFuncCall(res.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-static so that it can call SdkBase's done-methods and read mOrder. The only instance is
     * the one registered in init.
     */
    class OASISPlatformImpl implements OASISPlatformInterface {

        /**
         * Activity.RESULT_OK is the only resultCode reported as a successful share.
         */
        @Override
        public void connectCallbak(String type, int resultCode, String recommendCode) {
            UniSdkUtils.i(TAG, "connectCallbak : ");
            shareFinished(resultCode == Activity.RESULT_OK);
        }

        @Override
        public void fbFriendsListCallback(int payload, int resultCode, FBPageInfo info) {
            UniSdkUtils.i(TAG, "fbFriendsListCallback : ");
            // Payload 1100 is tagged "getFriends" and 1101 "getInvitableFriends". Any other
            // payload is dropped without a reply.
            if (payload == 1100) {
                cbGetFriends(buildJSONObject(resultCode, info));
            } else if (payload == 1101) {
                cbGetInvitableFriends(buildJSONObject(resultCode, info));
            }
        }

        /**
         * Reports resultCode 1 only when the platform returns Activity.RESULT_OK together with a
         * non-null page. The "data" array is left out when the friend list is null or empty, so
         * callers must treat it as optional.
         */
        private JSONObject buildJSONObject(int resultCode, FBPageInfo info) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (resultCode == Activity.RESULT_OK && info != null) {
                    jsonObject.put("resultCode", 1);
                    // Example success reply before tagging:
                    // {"resultCode":1,"limit":..,"hasNext":..,"hasPrevious":..,"data":[{"id":..,"name":..,"picture":..}]}.
                    jsonObject.put("limit", info.limit);
                    jsonObject.put("hasNext", info.hasNext);
                    jsonObject.put("hasPrevious", info.hasPrevious);
                    List<FriendInfo> friendInfos = info.data;
                    if (friendInfos != null && friendInfos.size() > 0) {
                        JSONArray friendArrays = new JSONArray();
                        for (FriendInfo fInfo : friendInfos) {
                            JSONObject friend = new JSONObject();
                            friend.put("id", fInfo.id);
                            friend.put("name", fInfo.name);
                            friend.put("picture", fInfo.picture);
                            friendArrays.put(friend);
                        }
                        jsonObject.put("data", friendArrays);
                    }
                } else {
                    jsonObject.put("resultCode", 0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        private void cbGetFriends(JSONObject jsonObject) {
            try {
                // The methodId is added after buildJSONObject, so one builder serves both
                // friend-list kinds.
                jsonObject.put("methodId", "getFriends");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extendFuncCall(jsonObject.toString());
        }

        private void cbGetInvitableFriends(JSONObject jsonObject) {
            try {
                jsonObject.put("methodId", "getInvitableFriends");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extendFuncCall(jsonObject.toString());
        }

        @Override
        public void fbRequestCallback(int requestAction, int resultCode, String fbRequestId) {
            UniSdkUtils.i(TAG, "fbRequestCallback : ");
            UniSdkUtils.i(TAG, "requestAction : " + requestAction);
            UniSdkUtils.i(TAG, "resultCode : " + resultCode);
            UniSdkUtils.i(TAG, "fbRequestId : " + fbRequestId);
            // Reports both shareFinished and a JSON reply. Unlike buildJSONObject, the reply
            // carries the raw resultCode instead of mapping it to 1 or 0.
            shareFinished(resultCode == Activity.RESULT_OK);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("methodId", "fbRequestCallback");
                jsonObject.put("requestAction", requestAction);
                jsonObject.put("resultCode", resultCode);
                jsonObject.put("fbRequestId", fbRequestId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            extendFuncCall(jsonObject.toString());
        }

        @Override
        public void getExtendValue(String arg0, String arg1, String arg2, String arg3, OasisCallback callback) {
            UniSdkUtils.i(TAG, "getExtendValue : ");
            String orderId = "";
            if (mOrder != null) {
                orderId = mOrder.getOrderId();
            }
            callback.success(orderId);
        }

        /**
         * Reads mOrder, so checkOrder must have run before the platform reports a payment. Only a
         * paymentCode of Activity.RESULT_OK sets status 2. Every other code sets status 3.
         */
        @Override
        public void paymentCallback(String paymentWay, int paymentCode, String errorMessage) {
            UniSdkUtils.i(TAG, "paymentCallback : ");
            UniSdkUtils.i(TAG, "paymentWay : " + paymentWay);
            UniSdkUtils.i(TAG, "paymentCode : " + paymentCode);
            UniSdkUtils.i(TAG, "errorMessage : " + errorMessage);
            if (paymentCode == Activity.RESULT_OK) {
                mOrder.setOrderStatus(2);
            } else {
                mOrder.setOrderStatus(3);
            }
            checkOrderDone(mOrder);
        }

        @Override
        public void reloadGame(UserInfo info) {
            UniSdkUtils.i(TAG, "reloadGame :: " + info);
            // A null user resets the props and reports loginDone(10) instead of a login.
            if (info == null) {
                resetCommonProp();
                loginDone(10);
            } else {
                String ouid = getPropStr("UIN");
                // With no UIN stored, the user is recorded as a first login without any
                // logoutDone.
                if (TextUtils.isEmpty(ouid)) { //游客可能未登陆
                    onLoginDone(info);
                } else if (!TextUtils.isEmpty(ouid)) { //老用户
                    UniSdkUtils.i(TAG, "o uid : " + ouid);
                    // An account was already stored, so the platform's game info is cleaned, the
                    // props reset and logoutDone(0) reported before the new login. Example: UIN
                    // "u1" and info.uid "u2" give logoutDone(0), then UIN "u2" and loginDone(0).
                    // The same happens if both uids are equal.
                    OASISPlatform.cleanGameInfo(myCtx);
                    // resetCommonProp runs before onLoginDone, so the new UIN and SESSION are
                    // written after the reset.
                    resetCommonProp();
                    logoutDone(0);
                    onLoginDone(info);
                }
            }
        }

        /**
         * Writes UIN and SESSION, which getLoginUid and getLoginSession return, and sets the login
         * stat before loginDone(0). The props therefore already hold the new user when that
         * callback is reported.
         */
        private void onLoginDone(UserInfo info) {
            String uid = info.uid;
            String token = info.token;
            UniSdkUtils.i(TAG, "uid : " + uid);
            setPropStr("UIN", uid);
            setPropStr("SESSION", token);
            setLoginStat(1);
            loginDone(0);
        }
    }
}
