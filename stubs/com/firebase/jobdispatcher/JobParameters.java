// Stand-in for Firebase JobDispatcher's job parameters (JobDispatcher is not served): what a
// running job is told about itself.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
    String getTag();

    Bundle getExtras();
}
