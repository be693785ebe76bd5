/*
 * Collects a name, an email and an optional message and sends them, with the user id passed to
 * start, as an access request. start puts the user id and the phone-or-email flag in the intent.
 * onCreate uses the flag to pick the layout, and both layouts must hold the same field and button
 * ids, since the rest of the code reads them by id. Each request's subscription goes into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.dalterix.dravirex.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.RequestUserAccessEvent;

import io.reactivex.disposables.CompositeDisposable;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Asks the backend to let in a user it does not know: a phone number gets the registration form,
 * an email user id the request-access form. Both forms have the same fields.
 */
public class RequestAccessActivity extends BaseLocaleActivity {
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_FROM_MOBILE = "from_mobile";

    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Activity activity, String userId, boolean fromMobile) {
        Intent intent = new Intent(activity, RequestAccessActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_FROM_MOBILE, fromMobile);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getIntent().getBooleanExtra(EXTRA_FROM_MOBILE, false) ? R.layout.sk_activity_registration : R.layout.sk_activity_request_access;
        setContentView(layout);
        findViewById(R.id.button_request_access).setOnClickListener(v -> requestAccess());
    }

    private void requestAccess() {
        String name = text(R.id.input_name);
        String email = text(R.id.input_email);
        // Both values are trimmed first, so a field holding only spaces counts as empty; the
        // message may be empty.
        if (name.isEmpty() || email.isEmpty()) {
            Utility.showToast(this, R.string.sk_empty_field, Toast.LENGTH_SHORT);
            return;
        }
        disposables.add(KoinJavaComponent.get(LoginUtility.class)
                .requestAccess(name, email, text(R.id.input_message), getIntent().getStringExtra(EXTRA_USER_ID))
                .subscribe(this::onRequestState));
    }

    /**
     * Codes: 2 sending, 5 sent; anything else failed, with the backend's reason.
     */
    private void onRequestState(RequestUserAccessEvent event) {
        if (event.getCode() == 2) {
            Utility.showToast(this, event.getMessage(), Toast.LENGTH_SHORT);
        } else if (event.getCode() == 5) {
            // Once sent, closing the dialog also closes this screen.
            DialogUtil.showGenricAlerDialog(this, event.getTitle(), event.getMessage(), null, false, (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
        } else {
            // On any other code the screen stays open, so the user can correct the fields and send
            // again.
            DialogUtil.showGenricAlerDialog(this, event.getTitle(), event.getMessage(), null, true, null);
        }
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending request from calling onRequestState after the activity is
        // gone.
        disposables.dispose();
        super.onDestroy();
    }
}
