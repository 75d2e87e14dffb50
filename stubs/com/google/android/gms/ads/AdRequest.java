// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves. A request carries
// nothing, as there is no ad server to send it to.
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
