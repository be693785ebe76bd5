// Stand-in for Firebase JobDispatcher's lifetimes (JobDispatcher is not served). Jobs here live as
// long as the process, whichever lifetime is asked for.
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int UNTIL_NEXT_BOOT = 1;
    public static final int FOREVER = 2;

    private Lifetime() {
    }
}
