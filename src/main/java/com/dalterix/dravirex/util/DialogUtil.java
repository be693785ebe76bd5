package com.dalterix.dravirex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.badge.FragmentBadgePopupParent;
import com.dravirex.common.pojo.MileStoneDisplayPojo;

import java.util.ArrayList;

/**
 * The SDK's common dialogs: progress, alerts, the image picker, the blocked-version and
 * logged-out notices and the milestone popup.
 */
public class DialogUtil {

    public static ProgressDialog showGenricIntermediateProgressDialog(Activity activity) {
        return showGenricIntermediateProgressDialog(activity, activity.getString(R.string.sk_please_wait));
    }

    /**
     * Shows a progress dialog that only its caller can close.
     */
    public static ProgressDialog showGenricIntermediateProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setIndeterminate(true);
        // Back cannot close it. The caller must dismiss it, for example through closeDialogSafely.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog if it is showing and its screen is still alive; a null dialog is
     * allowed.
     */
    public static void closeDialogSafely(Activity activity, Dialog dialog) {
        // Dismissing a dialog whose activity is finishing or destroyed can throw. The activity
        // itself must not be null.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    /**
     * A message with one button. Without a button text the button says OK, and without a
     * listener it just closes the dialog.
     */
    public static AlertDialog showGenricAlerDialog(Activity activity, String title, String message, String positiveText,
                                                   boolean cancelable, DialogInterface.OnClickListener onPositive) {
        // Returned already showing, so the caller can dismiss it or look up its buttons.
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positiveText != null ? positiveText : activity.getString(R.string.sk_ok),
                        onPositive != null ? onPositive : (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Camera, gallery and remove choices; the caller wires them up.
     */
    public static Dialog showImagePickerDialog(Activity activity, boolean removable) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.sk_dialog_image_picker);
        dialog.setCancelable(true);
        // The remove row is hidden when there is no picture to remove.
        dialog.findViewById(R.id.image_picker_dialog_remove_image_container).setVisibility(removable ? View.VISIBLE : View.GONE);
        dialog.show();
        return dialog;
    }

    /**
     * The backend has blocked this app version: the only way on is the store's update.
     */
    public static void showKillDialog(Activity activity) {
        showGenricAlerDialog(activity, activity.getString(R.string.sk_update_required_title), activity.getString(R.string.sk_update_required_message),
                activity.getString(R.string.sk_update), false, (dialog, which) -> {
                    CoreUtil.navigateToGooglePlayStore(activity);
                    // Finishing keeps the user from going back into the blocked version after the
                    // store opens.
                    activity.finish();
                });
    }

    /**
     * The backend ended the session and the stored session is gone: confirming goes back to the
     * app's start.
     */
    public static void showLoggedOutDialog(Activity activity) {
        showGenricAlerDialog(activity, activity.getString(R.string.sk_logged_out_title), activity.getString(R.string.sk_logged_out_message),
                null, false, (dialog, which) -> {
                    dialog.dismiss();
                    CoreUtil.openSplashActivty(activity);
                    // Finished after opening the splash screen, so Back cannot return to the
                    // signed-out screen.
                    activity.finish();
                });
    }

    /**
     * Shows the milestones just reached, if any.
     */
    public static void showMileStoneDialog(FragmentManager fragmentManager, ArrayList<MileStoneDisplayPojo> mileStones) {
        // A null or empty list shows nothing.
        if (mileStones != null && !mileStones.isEmpty()) {
            FragmentBadgePopupParent.newInstance(mileStones).show(fragmentManager, "milestone_dialog");
        }
    }
}
