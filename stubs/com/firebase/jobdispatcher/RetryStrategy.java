// Stand-in for Firebase JobDispatcher's retry strategy (JobDispatcher is not served): the delay
// before a job that asked to be rescheduled runs again, doubled on each further try.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30);

    final int initialBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
    }
}
