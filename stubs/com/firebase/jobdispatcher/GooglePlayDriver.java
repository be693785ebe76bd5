// Stand-in for Firebase JobDispatcher's Google Play driver (JobDispatcher is not served): here
// the jobs run in this process, in the application's Context, instead of through Play services.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver implements Driver {
    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }
}
