// Stand-in for the ad SDK's ad request and its builder (see README): with no ad server behind the
// stand-in, the builder's settings go nowhere, and its ads load whatever the request holds.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle bundle) {
            return this;
        }

        public Builder addTestDevice(String device) {
            return this;
        }

        /**
         * Returns an empty request, unlike the real builder, which keeps the options set on it.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
