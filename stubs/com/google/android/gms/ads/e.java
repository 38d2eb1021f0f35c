// Stand-in for the ad SDK's ad request and its builder (see README): with no ad server behind the
// stand-in, the builder's settings go nowhere, and its ads load whatever the request holds.
package com.google.android.gms.ads;

import android.os.Bundle;

public class e {

    public static class a_2 {

        public a_2 i(boolean value) {
            return this;
        }

        /** Extras for the given adapter class. */
        public a_2 b(Class<?> adapter, Bundle bundle) {
            return this;
        }

        /** A test device id. */
        public a_2 c(String device) {
            return this;
        }

        /** Builds the request. */
        public e d() {
            return new e();
        }
    }
}
