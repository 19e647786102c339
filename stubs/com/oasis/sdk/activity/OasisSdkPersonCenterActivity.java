/* Stand-in for the platform SDK's personal centre screen: a plain Activity. */
package com.oasis.sdk.activity;

import android.app.Activity;

public class OasisSdkPersonCenterActivity extends Activity {
}
