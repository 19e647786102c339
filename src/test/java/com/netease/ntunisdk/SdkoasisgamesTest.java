/*
 * Checks Sdkoasisgames under Robolectric against OASISPlatform, which records every call in its
 * static calls list (name first, then arguments) and answers at once from its public static
 * fields. setUp resets those shared static fields, builds a plain Activity and a new channel on
 * it, registers listeners that add each answer as text to answers, and calls init, so every test's
 * answers begin with "init 0". Each test drives the channel through its public methods or through
 * extendFunc JSON. It then compares the recorded calls by name and arguments, and the answers in
 * order. The platform state is static, so without setUp's resets a test would see earlier tests'
 * accounts, prices and calls.
 */
package com.netease.ntunisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.netease.ntunisdk.base.OrderInfo;
import com.netease.ntunisdk.base.ShareInfo;
import com.oasis.sdk.CurrencyCode;
import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformConstant.Language;
import com.oasis.sdk.activity.OasisSdkPersonCenterActivity;
import com.oasis.sdk.base.entity.FriendInfo;
import com.oasis.sdk.base.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job of ../shared/JOBS.md, as a game calls Sdkoasisgames and hears its answers. */
@RunWith(RobolectricTestRunner.class)
public class SdkoasisgamesTest {

    /**
     * Every answer the game hears, in order: a kind prefix and a code, or an extendFunc JSON
     * string exactly as it arrives.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private Sdkoasisgames sdk;

    @Before
    public void setUp() {
        // The platform's fields are static and outlive each test, so they are reset before the
        // channel is built.
        OASISPlatform.calls.clear();
        // Login answers with this account, so after login u1 and t1 are expected as uid and
        // session.
        OASISPlatform.account = new UserInfo("u1", "t1");
        OASISPlatform.friends = new ArrayList<>();
        OASISPlatform.invitableFriends = new ArrayList<>();
        OASISPlatform.prices.clear();
        // false: each payment reports not paid unless a test sets it.
        OASISPlatform.paid = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new Sdkoasisgames(activity);
        // Set before init, which is expected to pass DE to setLanguage.
        sdk.setPropStr("LANGUAGE_CODE", "DE");
        sdk.setLoginListener(code -> answers.add("login " + code));
        sdk.setLogoutListener(code -> answers.add("logout " + code));
        sdk.setOrderListener(order -> answers.add("order " + order.getOrderStatus()));
        sdk.setShareListener(success -> answers.add("share " + success));
        sdk.setExtendListener(answers::add);
        sdk.setExitListener(() -> answers.add("exit"));
        // The listeners are already in place when init answers, so its code 0 is heard and lands
        // first in answers.
        sdk.init(code -> answers.add("init " + code));
    }

    /** The last call the platform recorded under this name. */
    private Object[] call(String name) {
        // Scans from the end, so a test that calls the same method twice checks the latest
        // arguments, as the second checkPermissions does.
        for (int i = OASISPlatform.calls.size() - 1; i >= 0; i--) {
            if (OASISPlatform.calls.get(i)[0].equals(name)) {
                return OASISPlatform.calls.get(i);
            }
        }
        // Fails the test when the method was never recorded, instead of handing null to
        // assertArrayEquals.
        throw new AssertionError("no call " + name);
    }

    private String last() {
        return answers.get(answers.size() - 1);
    }

    /**
     * Names of all recorded calls in order, for tests that check a sequence rather than arguments.
     */
    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        OASISPlatform.calls.forEach(call -> names.add(call[0]));
        return names;
    }

    @Test
    public void initSetsFeaturesLanguageAndCallbacks() {
        assertTrue(sdk.hasFeature("FEATURE_HAS_MANAGER") && sdk.hasFeature("FEATURE_HAS_SHARE")
                && sdk.hasFeature("FEATURE_HAS_SWITCH_ACCOUNT"));
        // Expected order is platform init, then the language, then the interface the platform
        // answers through, then the onCreate track. OASISPlatform calls back through that
        // interface on login and payment, so it has to be registered before them.
        assertEquals(List.of("init", "setLanguage", "setOASISPlatformInterfaceImpl", "trackOnCreate"), names());
        assertArrayEquals(new Object[] {"setLanguage", activity, Language.DE}, call("setLanguage"));
        assertArrayEquals(new Object[] {"trackOnCreate", activity}, call("trackOnCreate"));
        assertEquals(List.of("init 0"), answers);
        // A second channel with no LANGUAGE_CODE is expected to fall back to EN, and its init
        // answer also reaches the shared answers list.
        new Sdkoasisgames(activity).init(code -> answers.add("init " + code));
        assertArrayEquals(new Object[] {"setLanguage", activity, Language.EN}, call("setLanguage"));
        assertEquals(List.of("init 0", "init 0"), answers);
    }

    @Test
    public void loginStoresTheAccount() {
        // Before login, the uid is empty and the session is the text not_login.
        assertEquals("", sdk.getLoginUid());
        assertEquals("not_login", sdk.getLoginSession());
        sdk.login();
        // The channel is expected to pass -1 as the login type.
        assertArrayEquals(new Object[] {"login", activity, -1}, call("login"));
        // OASISPlatform.login answers at once through reloadGame with account u1/t1, and the
        // channel reports this as code 0.
        assertEquals(List.of("init 0", "login 0"), answers);
        assertEquals("u1", sdk.getLoginUid());
        assertEquals("t1", sdk.getLoginSession());
    }

    @Test
    public void closedLoginResetsAndSends10() {
        sdk.login();
        // null means the person closed the login. reloadGame gets null, and the channel is
        // expected to answer 10 and clear the uid and session it stored from the first login.
        OASISPlatform.account = null;
        sdk.login();
        assertEquals(List.of("init 0", "login 0", "login 10"), answers);
        assertEquals("", sdk.getLoginUid());
        assertEquals("not_login", sdk.getLoginSession());
    }

    @Test
    public void lifecycleIsTracked() {
        // Cleared so that names() holds only the five lifecycle calls, not the ones init made.
        OASISPlatform.calls.clear();
        sdk.sdkOnStart();
        sdk.sdkOnResume();
        sdk.sdkOnPause();
        sdk.sdkOnStop();
        sdk.sdkOnRestart();
        assertEquals(List.of("trackOnStart", "trackOnResume", "trackOnPause", "trackOnStop", "trackOnRestart"), names());
        // Each track call gets the activity the channel was built on.
        OASISPlatform.calls.forEach(call -> assertSame(activity, call[1]));
    }

    @Test
    public void exitTearsDownThePlatform() {
        OASISPlatform.calls.clear();
        sdk.exit();
        // The destroy track is expected before platform destroy, and only after both does the exit
        // listener hear.
        assertEquals(List.of("trackOnDestroy", "destroy"), names());
        assertEquals("exit", last());
    }

    @Test
    public void switchAccountLogsTheOldUserOut() {
        sdk.login();
        // switchUser answers through reloadGame with this new account.
        OASISPlatform.account = new UserInfo("u2", "t2");
        sdk.switchAccount();
        assertArrayEquals(new Object[] {"switchUser", activity}, call("switchUser"));
        assertArrayEquals(new Object[] {"cleanGameInfo", activity}, call("cleanGameInfo"));
        // Order traced: init, then the first login as u1, then the switch, which gives logout 0
        // for u1 followed by login 0 for u2.
        assertEquals(List.of("init 0", "login 0", "logout 0", "login 0"), answers);
        assertEquals("u2", sdk.getLoginUid());
    }

    @Test
    public void guestBindConnectsFacebook() {
        sdk.guestBind();
        assertArrayEquals(new Object[] {"connectFacebook", activity}, call("connectFacebook"));
        // connectFacebook answers connectCallbak with -1, which the channel is expected to report
        // to the share listener as true.
        assertEquals("share true", last());
    }

    @Test
    public void paymentPaysTheChannelProductAndReportsUnpaid() {
        // The generic id is what payment falls back to when no oasisgames entry exists.
        OrderInfo order = new OrderInfo("generic");
        // The channel's own product id, keyed by the channel name oasisgames, is expected to win
        // over the generic one.
        order.getSdkPids().put("oasisgames", "oasis.pid");
        order.setOrderId("o1");
        order.setOrderCurrency("EUR");
        order.setProductPrice(0.99);
        order.setCount(2);
        sdk.checkOrder(order);
        // Expected arguments: request code 1001, the channel pid, price 0.99, count 2, and the EUR
        // currency parsed from the order's currency text.
        assertArrayEquals(new Object[] {"toGoogleBillPayPage", activity, 1001, "oasis.pid", 0.99, 2, CurrencyCode.EUR},
                call("toGoogleBillPayPage"));
        // During payment the platform asks for an extend value, and the channel is expected to
        // answer with the order id o1.
        assertArrayEquals(new Object[] {"extendValue", "o1"}, call("extendValue"));
        // paid is false, so paymentCallback gets 0 and "not paid", which the channel is expected
        // to report as order status 3.
        assertEquals("order 3", last());
    }

    @Test
    public void paymentFallsBackToTheGenericProductAndUsd() {
        // With paid true, paymentCallback gets -1 and an empty message, which is expected to give
        // status 2.
        OASISPlatform.paid = true;
        // With no sdkPids entry and no currency set, the generic product id and USD are expected.
        sdk.checkOrder(new OrderInfo("generic"));
        Object[] pay = call("toGoogleBillPayPage");
        assertEquals("generic", pay[3]);
        assertEquals(CurrencyCode.USD, pay[6]);
        assertEquals("order 2", last());
    }

    @Test
    public void userInfoIsUploadedWithTheAndroidDefault() {
        sdk.setPropStr("USERINFO_HOSTID", "h1");
        sdk.setPropStr("USERINFO_HOSTNAME", "host");
        sdk.setPropStr("USERINFO_NAME", "hero");
        sdk.setPropStr("USERINFO_UID", "r1");
        sdk.upLoadUserInfo();
        // android is filled in as the server type, between the host name and the user name; the
        // other four values come from the USERINFO properties.
        assertArrayEquals(new Object[] {"setUserInfo", "h1", "host", "android", "hero", "r1"}, call("setUserInfo"));
    }

    @Test
    public void floatButtonShowsTheMenu() {
        sdk.setFloatBtnVisible(true);
        // Expected: the menu at position 1, with the visibility passed through.
        assertArrayEquals(new Object[] {"showMenu", activity, 1, true}, call("showMenu"));
    }

    @Test
    public void openManagerStartsThePersonCenter() {
        sdk.openManager();
        // Expected to start OasisSdkPersonCenterActivity from the channel's activity;
        // Robolectric's shadow keeps the next started Intent so its class can be read.
        assertEquals(OasisSdkPersonCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareTakesTheRouteOfItsChannelAndImage() {
        ShareInfo info = new ShareInfo();
        // Channel 111 selects Twitter, with text and image.
        info.setShareChannel(111);
        info.setText("hi");
        info.setImage("/sd/a.png");
        sdk.share(info);
        assertArrayEquals(new Object[] {"shareWithTextByTwitter", activity, "hi", "/sd/a.png"}, call("shareWithTextByTwitter"));
        // Channel 0 with a local path is expected to upload the image instead of sharing it.
        info.setShareChannel(0);
        sdk.share(info);
        assertArrayEquals(new Object[] {"uploadImage", activity, "/sd/a.png"}, call("uploadImage"));
        // Channel 0 with an http image and a link goes to Facebook, with arguments in the order
        // link, image, text, title, desc.
        info.setImage("https://x/a.png");
        info.setLink("https://x");
        info.setTitle("t");
        info.setDesc("d");
        sdk.share(info);
        assertArrayEquals(new Object[] {"shareByFacebook", activity, "https://x", "https://x/a.png", "hi", "t", "d"},
                call("shareByFacebook"));
        // An empty image still goes to Facebook, with the empty string passed as the image.
        info.setImage("");
        sdk.share(info);
        assertEquals("", call("shareByFacebook")[3]);
        // The upload gives no answer, so the Twitter share and the two Facebook shares give three
        // "share true" answers.
        assertEquals(List.of("init 0", "share true", "share true", "share true"), answers);
    }

    @Test
    public void customEventsGoToAdjustByNameOrToTrackEvent() {
        // With empty parameters, only the event name goes to Adjust.
        sdk.trackEvent("e1", "");
        assertArrayEquals(new Object[] {"trackEventByAdjust", activity, "e1"}, call("trackEventByAdjust"));
        sdk.trackEvent("e2", "{\"parameters\":{\"k\":\"v\"}}");
        // The parameters object becomes a string map for trackEvent.
        assertArrayEquals(new Object[] {"trackEvent", activity, "e2", Map.of("k", "v")}, call("trackEvent"));
    }

    @Test
    public void trackTypeSelectsTheTracker() {
        sdk.trackEvent("e", "{\"trackType\":\"mdata\",\"status\":{\"s\":\"1\"}}");
        // mdata selects tracker 2, with a null parameters map and the status object as a string
        // map; adjust selects 1, and any other trackType selects 0.
        assertArrayEquals(new Object[] {"trackEvent", activity, 2, "e", null, Map.of("s", "1")}, call("trackEvent"));
        sdk.trackEvent("e", "{\"trackType\":\"adjust\"}");
        assertEquals(1, call("trackEvent")[2]);
        sdk.trackEvent("e", "{\"trackType\":\"other\"}");
        assertEquals(0, call("trackEvent")[2]);
    }

    @Test
    public void checkPermissionsPassesRawStringsOrArraysWithTheLanguage() {
        sdk.extendFunc("{\"methodId\":\"checkPermissions\",\"permission\":\"a,b\",\"permissionNotice\":\"n\"}");
        // Without a language, the permission and notice texts go through as given, with request
        // code 1103.
        assertArrayEquals(new Object[] {"checkPermissions", activity, 1103, "a,b", "n"}, call("checkPermissions"));
        sdk.extendFunc("{\"methodId\":\"checkPermissions\",\"permission\":\"a,b\",\"permissionNotice\":\"n\",\"language\":\"FR\"}");
        // With a language, both texts are split on commas into arrays, so "n", which has no comma,
        // gives a single element.
        assertArrayEquals(new Object[] {"checkPermissions", activity, 1103, new String[] {"a", "b"}, new String[] {"n"}, Language.FR},
                call("checkPermissions"));
    }

    @Test
    public void permissionResultReachesTheGame() {
        // 1103 is the permission request code: RESULT_OK gives resultCode 1 and a cancel gives 0,
        // while request 1001 gives no answer.
        sdk.sdkOnActivityResult(1103, Activity.RESULT_OK, null);
        sdk.sdkOnActivityResult(1103, Activity.RESULT_CANCELED, null);
        sdk.sdkOnActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals(List.of("init 0", "{\"methodId\":\"checkPermissions\",\"resultCode\":1}",
                "{\"methodId\":\"checkPermissions\",\"resultCode\":0}"), answers);
    }

    @Test
    public void gameAreaIsSet() {
        sdk.extendFunc("{\"methodId\":\"setGameArea\",\"value\":\"eu\"}");
        // The value is passed under the key area.
        assertArrayEquals(new Object[] {"setGameArea", Map.of("area", "eu")}, call("setGameArea"));
    }

    @Test
    public void appRequestAnswersWithItsRequestId() throws Exception {
        sdk.extendFunc("{\"methodId\":\"setAppRequest\",\"actionType\":2,\"objectID\":\"o\",\"uids\":\"1,2\",\"message\":\"m\"}");
        assertArrayEquals(new Object[] {"setAppRequest", activity, 2, "o", "1,2", "m"}, call("setAppRequest"));
        // Index 1 follows "init 0": the request is expected to give a "share true" before its JSON
        // answer.
        assertEquals("share true", answers.get(1));
        JSONObject res = new JSONObject(last());
        assertEquals("fbRequestCallback", res.getString("methodId"));
        assertEquals(2, res.getInt("requestAction"));
        assertEquals(-1, res.getInt("resultCode"));
        // The request id is a random UUID from the platform, so only its presence is checked.
        assertFalse(res.getString("fbRequestId").isEmpty());
    }

    @Test
    public void friendsAreSentAPageAtATime() {
        // With three friends and a limit of 2, page() ends at min(3, 0+2) = 2, so the page holds
        // ids 1 and 2 and hasNext is true because 2 < 3.
        OASISPlatform.friends = List.of(new FriendInfo("1", "a", "p1"), new FriendInfo("2", "b", "p2"), new FriendInfo("3", "c", "p3"));
        sdk.extendFunc("{\"methodId\":\"getFriends\",\"limit\":2,\"fromBegin\":true}");
        // Expected JSON: resultCode 1, the paging fields, data with id, name and picture for each
        // friend, and methodId last.
        assertEquals("{\"resultCode\":1,\"limit\":2,\"hasNext\":true,\"hasPrevious\":false,\"data\":[{\"id\":\"1\",\"name\":\"a\","
                + "\"picture\":\"p1\"},{\"id\":\"2\",\"name\":\"b\",\"picture\":\"p2\"}],\"methodId\":\"getFriends\"}", last());
        OASISPlatform.invitableFriends = List.of(new FriendInfo("4", "d", "p4"));
        // One invitable friend with limit 2: end is min(1, 2) = 1, so hasNext is false, and pos is
        // 0, so hasPrevious is false.
        sdk.extendFunc("{\"methodId\":\"getInvitableFriends\",\"limit\":2,\"fromBegin\":true}");
        assertEquals("{\"resultCode\":1,\"limit\":2,\"hasNext\":false,\"hasPrevious\":false,\"data\":[{\"id\":\"4\",\"name\":\"d\","
                + "\"picture\":\"p4\"}],\"methodId\":\"getInvitableFriends\"}", last());
    }

    @Test
    public void friendsFailureSends0AndAnEmptyPageNoData() {
        // null means the platform cannot give friends; the page callback gets code 0 and no page,
        // which is expected as resultCode 0 with only the methodId.
        OASISPlatform.friends = null;
        sdk.extendFunc("{\"methodId\":\"getFriends\",\"limit\":2}");
        assertEquals("{\"resultCode\":0,\"methodId\":\"getFriends\"}", last());
        // The empty list from setUp gives a page with no entries, which is expected as resultCode
        // 1 with the paging fields but no data key.
        sdk.extendFunc("{\"methodId\":\"getInvitableFriends\",\"limit\":2,\"fromBegin\":true}");
        assertEquals("{\"resultCode\":1,\"limit\":2,\"hasNext\":false,\"hasPrevious\":false,\"methodId\":\"getInvitableFriends\"}", last());
    }

    @Test
    public void setLanguageDefaultsToEnglish() {
        sdk.extendFunc("{\"methodId\":\"setLanguage\",\"language\":\"FR\"}");
        assertEquals(Language.FR, call("setLanguage")[2]);
        // Without a language key, setLanguage falls back to EN.
        sdk.extendFunc("{\"methodId\":\"setLanguage\"}");
        assertArrayEquals(new Object[] {"setLanguage", activity, Language.EN}, call("setLanguage"));
    }

    @Test
    public void platformScreensOpenWithTheActivity() {
        // Each of these methodIds is expected to call the platform method of the same name with
        // only the activity.
        for (String id : List.of("contactCustomerService", "showPersonalCenter", "showFeedback", "showBBS")) {
            sdk.extendFunc("{\"methodId\":\"" + id + "\"}");
            assertArrayEquals(new Object[] {id, activity}, call(id));
        }
    }

    @Test
    public void uploadImageHandsOnThePath() {
        sdk.extendFunc("{\"methodId\":\"uploadImage\",\"imagePath\":\"/sd/a.png\"}");
        assertArrayEquals(new Object[] {"uploadImage", activity, "/sd/a.png"}, call("uploadImage"));
    }

    @Test
    public void inventoryQuerySplitsSkusAndSkipsEmptyOnes() throws Exception {
        // Prices the store knows: a sku missing here is left out of the answer, and when no sku is
        // known the error path is taken.
        OASISPlatform.prices.put("a", "0.99");
        OASISPlatform.prices.put("b", "1.99");
        sdk.extendFunc("{\"methodId\":\"queryGoogleInventoryAsync\",\"skus\":\"a,b\"}");
        // The skus text is split on commas into a list.
        assertEquals(List.of("a", "b"), call("queryGoogleInventoryAsync")[2]);
        JSONObject res = new JSONObject(last());
        assertEquals("queryGoogleInventoryAsync", res.getString("methodId"));
        // The answer's map holds the price of each known sku as text.
        assertEquals("{\"a\":\"0.99\",\"b\":\"1.99\"}", res.getJSONObject("map").toString());
        OASISPlatform.calls.clear();
        // An empty skus string is expected to make no platform call and give no answer, so answers
        // stays at "init 0" plus the first query's answer.
        sdk.extendFunc("{\"methodId\":\"queryGoogleInventoryAsync\",\"skus\":\"\"}");
        assertTrue(OASISPlatform.calls.isEmpty());
        assertEquals(2, answers.size());
    }

    @Test
    public void loginStylesPassIsOpen() {
        // isOpen is passed through as given, whether true or false.
        sdk.extendFunc("{\"methodId\":\"openLoginStyleForLine\",\"isOpen\":true}");
        sdk.extendFunc("{\"methodId\":\"openLoginStyleForVK\",\"isOpen\":false}");
        assertArrayEquals(new Object[] {"openLoginStyleForLine", activity, true}, call("openLoginStyleForLine"));
        assertArrayEquals(new Object[] {"openLoginStyleForVK", activity, false}, call("openLoginStyleForVK"));
    }

    @Test
    public void communityListenersAnswerWithTheirOwnMethodId() {
        for (String id : List.of("setOnStatusChangeListener", "setOnSoundStartListener", "setOnSoundStopListener")) {
            sdk.extendFunc("{\"methodId\":\"" + id + "\"}");
        }
        // Fires the listeners the channel registered; each is expected to answer as JSON under the
        // methodId it was set with, and the status change also carries its boolean as b.
        OASISPlatform.statusListener.onStatusChangedListener(true);
        OASISPlatform.soundStartListener.onSoundStart();
        OASISPlatform.soundStopListener.onSoundStop();
        assertEquals(List.of("init 0", "{\"methodId\":\"setOnStatusChangeListener\",\"b\":true}",
                "{\"methodId\":\"setOnSoundStartListener\"}", "{\"methodId\":\"setOnSoundStopListener\"}"), answers);
    }

    @Test
    public void unknownOrMalformedExtendFuncDoesNothing() {
        OASISPlatform.calls.clear();
        // An unknown methodId and text that is not JSON are both expected to call nothing and
        // answer nothing.
        sdk.extendFunc("{\"methodId\":\"noSuchMethod\"}");
        sdk.extendFunc("{not json");
        assertTrue(OASISPlatform.calls.isEmpty());
        assertEquals(List.of("init 0"), answers);
    }
}
