// Stand-in for the ad SDK's AdRequest, which no registry here serves: only the members the app calls.
package com.google.android.gms.ads;

import com.mobfox.adapter.MobFoxExtras;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static final class Builder {
        public Builder addNetworkExtras(MobFoxExtras extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
