// Stand-in for the MoEngage Cordova plugin's initialiser (not served): keeps the configured
// instance as the default one, as the app's code expects.
package com.moengage.cordova;

import android.content.Context;

import com.moengage.core.MoEngage;

public class MoEInitializer {
    public static void initialiseDefaultInstance(Context context, MoEngage.Builder builder) {
        MoEngage.initialiseDefaultInstance(builder.build());
    }
}
