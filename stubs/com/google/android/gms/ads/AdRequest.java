// Stand-in for the ad network's AdRequest (the ads SDK is not on Maven Central): a request that
// carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
