package com.dalterix.dravirex.activity;

import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.PushUtil;
import com.dravirex.common.events.LoggedOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the screens that need a signed-in user. While visible they are registered with
 * EventBus, so their own subscriptions work too; when the backend ends the session they tell the
 * user and go back to the start.
 */
public class BaseLogoutActivity extends BaseLocaleActivity {

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop. A stopped screen gets no events, and a
        // sticky one waits for the next started screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The event is sticky, so a logout that happened while no screen was visible is shown by the
     * next one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoggedOut(LoggedOutEvent event) {
        // Removed first, so later registrations do not show the dialog again.
        EventBus.getDefault().removeStickyEvent(event);
        PushUtil.unsubscribeAll();
        DialogUtil.showLoggedOutDialog(this);
    }
}
