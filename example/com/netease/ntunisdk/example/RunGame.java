package com.netease.ntunisdk.example;

import com.oasis.sdk.OASISPlatform;
import com.oasis.sdk.base.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Launches GameActivity under Robolectric, with an account that signs in on the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RunGame {

    @Test
    public void run() {
        OASISPlatform.account = new UserInfo("10001", "session-abc");
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("uid: " + game.sdk.getLoginUid());
        System.out.println("session: " + game.sdk.getLoginSession());
    }
}
