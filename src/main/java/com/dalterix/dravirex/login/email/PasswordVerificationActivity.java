/*
 * Finishes email sign-in through the same EmailLoginViewModel type as the user-id screen. The
 * check-password observer drives the flow: a spinner while checking, a MetaSyncDialogFragment once
 * the password is right, and home once the view model reports the end of the sync. This activity
 * is the sync's listener and hands completion back to the view model. A separate observer answers
 * the forgot-password request by showing the security-key field, whose watcher opens
 * UpdatePasswordActivity when six characters are in.
 */
package com.dalterix.dravirex.login.email;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivityPasswordCheckBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.PushUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;

import kotlin.Lazy;

/**
 * Email sign-in for a registered user: the password is checked, the content is synced and home
 * opens. A forgotten password gets a security key by mail; typing its six characters leads to
 * setting a new password.
 */
public class PasswordVerificationActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener {
    private SkActivityPasswordCheckBinding binding;
    private ProgressDialog progressDialog;
    private MetaSyncDialogFragment syncDialogFragment;
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_password_check);
        binding.buttonCheckPassword.setOnClickListener(v -> checkPassword());
        binding.tvForgotPassword.setOnClickListener(v -> viewModel.getValue().forgotPassword());
        binding.loginInputSecurityKey.addTextChangedListener(securityKeyWatcher);

        // Check-password states: 1 checking, 2 right (sync next), 3 wrong, 4 refused; after the
        // sync 6 waits, and 7 or 8 opens home.
        viewModel.getValue().getCheckPasswordStateData().observe(this, state -> {
            // A null state is ignored, leaving any open progress dialog in place.
            if (state == null) return;
            // Every other state first closes the previous progress dialog, so states 1 and 6
            // replace a spinner rather than stack one.
            DialogUtil.closeDialogSafely(this, progressDialog);
            switch (state) {
                case 1:
                    progressDialog = DialogUtil.showGenricIntermediateProgressDialog(this);
                    break;
                case 2:
                    // The sync fragment is kept in a field so onSyncFailed can dismiss it.
                    syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                    syncDialogFragment.setSyncListener(this);
                    syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
                    break;
                case 3:
                    Utility.showToast(this, R.string.sk_incorrect_password, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    Utility.showToast(this, getString(R.string.sk_server_error_toast_text), Toast.LENGTH_LONG);
                    break;
                case 6:
                    progressDialog = DialogUtil.showGenricIntermediateProgressDialog(this, getString(R.string.sk_please_wait));
                    break;
                case 7:
                case 8:
                    startHomeActivity();
                    break;
            }
        });

        viewModel.getValue().getForgotPasswordStateData().observe(this, sent -> {
            // The key field is made visible only after a successful send; a failure shows just the
            // error toast.
            if (sent) {
                Utility.showToast(this, R.string.sk_security_key_sent, Toast.LENGTH_LONG);
                binding.layoutSecurityKey.setVisibility(View.VISIBLE);
            } else {
                Utility.showToast(this, R.string.sk_error, Toast.LENGTH_LONG);
            }
        });
    }

    private void checkPassword() {
        String password = binding.loginInputPassword.getText().toString();
        if (password.isEmpty()) {
            Utility.showToast(this, R.string.sk_empty_field, Toast.LENGTH_SHORT);
            return;
        }
        viewModel.getValue().checkPassword(password);
    }

    private final TextWatcher securityKeyWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The key has six characters; the new password screen sends it with the password.
            if (s.length() == 6) {
                Intent intent = new Intent(PasswordVerificationActivity.this, UpdatePasswordActivity.class);
                intent.putExtra("security_key", s.toString());
                startActivity(intent);
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

    public void relogin(@NonNull View view) {
        viewModel.getValue().reLogin();
        Intent intent = new Intent(this, EmailLoginActivity.class);
        // Clearing the task leaves the fresh user-id screen as its only activity, so back does not
        // return to this one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // The same flags make home the root of a new task, so back from home does not lead into
        // sign-in.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncComplete() {
        // The view model decides what follows; home opens only when the check-password observer
        // later gets state 7 or 8. Push setup starts right after the sync.
        viewModel.getValue().onSyncComplete();
        PushUtil.initialize();
    }

    @Override
    public void onSyncFailed(String message) {
        // The sync dialog is closed before the failure alert appears; the alert's button finishes
        // this activity.
        syncDialogFragment.dismiss();
        DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_initialization_failed), getString(R.string.sk_content_download_failed),
                getString(R.string.sk_ok), false, (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                });
    }
}
