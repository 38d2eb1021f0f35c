// Stand-in for the ad SDK's ad request and its builder (see README): it holds what the builder
// was given; the stand-in's ads load whatever the request says.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class e {

    private final boolean flag;
    private final HashMap<Class<?>, Bundle> extras;
    private final ArrayList<String> testDevices;

    private e(a_2 builder) {
        flag = builder.flag;
        extras = new HashMap<Class<?>, Bundle>(builder.extras);
        testDevices = new ArrayList<String>(builder.testDevices);
    }

    public static class a_2 {

        private boolean flag;
        private final HashMap<Class<?>, Bundle> extras = new HashMap<Class<?>, Bundle>();
        private final ArrayList<String> testDevices = new ArrayList<String>();

        public a_2 i(boolean value) {
            flag = value;
            return this;
        }

        /** Extras for the given adapter class. */
        public a_2 b(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }

        /** A test device id. */
        public a_2 c(String device) {
            testDevices.add(device);
            return this;
        }

        /** Builds the request. */
        public e d() {
            return new e(this);
        }
    }
}
