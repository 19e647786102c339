package com.netease.ntunisdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.OASISPlatformConstant.Language;
import com.oasis.sdk.base.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each job of ../shared/JOBS.md, as a game calls Sdkoasisgames and hears its answers. */
@RunWith(RobolectricTestRunner.class)
public class SdkoasisgamesTest {

    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private Sdkoasisgames sdk;

    @Before
    public void setUp() {
        OASISPlatform.calls.clear();
        OASISPlatform.account = new UserInfo("u1", "t1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        sdk = new Sdkoasisgames(activity);
        sdk.setPropStr("LANGUAGE_CODE", "DE");
        sdk.setLoginListener(code -> answers.add("login " + code));
        sdk.setLogoutListener(code -> answers.add("logout " + code));
        sdk.init(code -> answers.add("init " + code));
    }

    /** The last call the platform recorded under this name. */
    private Object[] call(String name) {
        for (int i = OASISPlatform.calls.size() - 1; i >= 0; i--) {
            if (OASISPlatform.calls.get(i)[0].equals(name)) {
                return OASISPlatform.calls.get(i);
            }
        }
        throw new AssertionError("no call " + name);
    }

    private List<Object> names() {
        List<Object> names = new ArrayList<>();
        OASISPlatform.calls.forEach(call -> names.add(call[0]));
        return names;
    }

    @Test
    public void initSetsFeaturesLanguageAndCallbacks() {
        assertTrue(sdk.hasFeature("FEATURE_HAS_MANAGER") && sdk.hasFeature("FEATURE_HAS_SHARE")
                && sdk.hasFeature("FEATURE_HAS_SWITCH_ACCOUNT"));
        assertEquals(List.of("init", "setLanguage", "setOASISPlatformInterfaceImpl", "trackOnCreate"), names());
        assertArrayEquals(new Object[] {"setLanguage", activity, Language.DE}, call("setLanguage"));
        assertArrayEquals(new Object[] {"trackOnCreate", activity}, call("trackOnCreate"));
        assertEquals(List.of("init 0"), answers);
    }

    @Test
    public void loginStoresTheAccount() {
        assertEquals("", sdk.getLoginUid());
        assertEquals("not_login", sdk.getLoginSession());
        sdk.login();
        assertArrayEquals(new Object[] {"login", activity, -1}, call("login"));
        assertEquals(List.of("init 0", "login 0"), answers);
        assertEquals("u1", sdk.getLoginUid());
        assertEquals("t1", sdk.getLoginSession());
    }
}
