// Stand-in for Firebase JobDispatcher's trigger type (JobDispatcher is not served): the window,
// in seconds from scheduling, in which the job runs.
package com.firebase.jobdispatcher;

public class JobTrigger {
    final int windowStart;
    final int windowEnd;

    JobTrigger(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }
}
