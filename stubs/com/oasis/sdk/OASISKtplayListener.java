/* Stand-in for the platform SDK's community listeners. */
package com.oasis.sdk;

public class OASISKtplayListener {
    public interface OnStatusChangedListener {
        void onStatusChangedListener(boolean status);
    }

    public interface OnSoundStartListener {
        void onSoundStart();
    }

    public interface OnSoundStopListener {
        void onSoundStop();
    }
}
