// Stand-in for the Google Mobile Ads SDK's AdRequest (not served here): only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        /**
         * Ignores the device ID, whereas the SDK records it so that device gets test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * Ignores the agent string, which the SDK keeps on the built request.
         */
        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
