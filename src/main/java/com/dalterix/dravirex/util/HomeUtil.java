package com.dalterix.dravirex.util;

import com.dravirex.viewmodel.pojo.RefreshHomeEvent;
import com.dravirex.viewmodel.pojo.RefreshLeaderboardEvent;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;
import com.dravirex.viewmodel.pojo.RefreshProfileEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Tells the home tabs to reload after the user leaves a unit.
 */
public class HomeUtil {

    public static void sendRefreshHomeEvent() {
        // Sticky, so tabs that subscribe later still get the refresh.
        EventBus.getDefault().postSticky(new RefreshHomeEvent());
        EventBus.getDefault().postSticky(new RefreshProfileEvent());
        EventBus.getDefault().postSticky(new RefreshPerformanceEvent());
        EventBus.getDefault().postSticky(new RefreshLeaderboardEvent());
    }
}
