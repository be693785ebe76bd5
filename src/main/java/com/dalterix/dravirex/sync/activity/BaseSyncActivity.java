package com.dalterix.dravirex.sync.activity;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLogoutActivity;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.DialogUtil;
import com.dravirex.common.events.WarnKillEvent;
import com.dravirex.data.DraviRexSharedPreferencesNew;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the home screen: shows what a background sync learnt about this app version, a block
 * or a request to update.
 */
public abstract class BaseSyncActivity extends BaseLogoutActivity {

    /**
     * A warning is shown at most once a day: the day is stored, and the version check posts no
     * further warning on that day.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWarnKill(WarnKillEvent event) {
        // Removed at once, so a recreated screen or a later subscriber does not show the dialog
        // again.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isKill()) {
            // This alert cannot be dismissed. It has to stay up until the user updates.
            DialogUtil.showKillDialog(this);
        } else {
            // Only the day of the month is stored, as a number from 1 to 31.
            DraviRexSharedPreferencesNew.getInstance(this).setLastWarnedDate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            // Cancelable, unlike the blocked-version alert: an available update can be put off.
            DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_update_available_title), getString(R.string.sk_update_available_message),
                    getString(R.string.sk_update), true, (dialog, which) -> CoreUtil.navigateToGooglePlayStore(this));
        }
    }
}
