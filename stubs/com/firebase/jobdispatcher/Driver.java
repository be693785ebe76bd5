// Stand-in for Firebase JobDispatcher's driver type (JobDispatcher is not served): the driver
// gives the dispatcher the Context its jobs run in.
package com.firebase.jobdispatcher;

import android.content.Context;

public interface Driver {
    Context getContext();
}
