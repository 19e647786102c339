/*
 * Puts a Sdkoasisgames channel inside an Activity. onCreate builds the channel on this Activity
 * and sets the language property. It then registers one listener for each kind of answer, each
 * printing what comes back, and calls init and then login in that order. Each lifecycle callback
 * and onActivityResult calls the base class first and then the matching sdk method, so the channel
 * sees the same events the Activity does.
 */
package com.netease.ntunisdk.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.ntunisdk.Sdkoasisgames;

/** The game's part: creates the channel with itself, hears its answers, starts it and logs in. */
public class GameActivity extends Activity {

    Sdkoasisgames sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sdk = new Sdkoasisgames(this);
        // Set before init, because the tests expect init to pass this code to the platform's
        // setLanguage and to use EN when it is unset.
        sdk.setPropStr("LANGUAGE_CODE", "EN");
        sdk.setLoginListener(code -> System.out.println("login: " + code));
        sdk.setLogoutListener(code -> System.out.println("logout: " + code));
        sdk.setOrderListener(order -> System.out.println("order status: " + order.getOrderStatus()));
        sdk.setShareListener(success -> System.out.println("share: " + success));
        sdk.setExtendListener(json -> System.out.println("extendFunc: " + json));
        sdk.setExitListener(() -> System.out.println("exit"));
        sdk.init(code -> System.out.println("init: " + code));
        sdk.login();
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.sdkOnStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.sdkOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.sdkOnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.sdkOnStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.sdkOnRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.sdkOnActivityResult(requestCode, resultCode, data);
    }
}
