// Stand-in for MoEngage's push listener (MoEngage is not served). An app overrides
// onNotificationClick; returning false leaves the click to MoEngage's default handling.
package com.moengage.pushbase.push;

import android.app.Activity;
import android.os.Bundle;

public class PushMessageListener {
    public boolean onNotificationClick(Activity activity, Bundle payload) {
        return false;
    }
}
