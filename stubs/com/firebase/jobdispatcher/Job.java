// Stand-in for Firebase JobDispatcher's job and its builder (JobDispatcher is not served).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class Job implements JobParameters {
    final Class<? extends JobService> service;
    final String tag;
    final boolean replaceCurrent;
    final boolean recurring;
    final RetryStrategy retryStrategy;
    final int lifetime;
    final int[] constraints;
    final JobTrigger trigger;
    final Bundle extras;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        replaceCurrent = builder.replaceCurrent;
        recurring = builder.recurring;
        retryStrategy = builder.retryStrategy;
        lifetime = builder.lifetime;
        constraints = builder.constraints;
        trigger = builder.trigger;
        extras = builder.extras;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private boolean replaceCurrent;
        private boolean recurring;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int lifetime = Lifetime.UNTIL_NEXT_BOOT;
        private int[] constraints = new int[0];
        private JobTrigger trigger = Trigger.executionWindow(0, 0);
        private Bundle extras = new Bundle();

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Builds with no check, so a job without a service or tag is caught only by schedule,
         * which returns SCHEDULE_RESULT_BAD_SERVICE; the library's builder validates here and
         * throws.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
