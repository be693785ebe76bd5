/*
 * Sets a new password, using the key passed in the intent extra "security_key". Each keystroke in
 * either field is checked by the view model against the configured password type. The submit
 * button is enabled only while both fields pass, and submitting also requires them to be equal. A
 * successful update shows MetaSyncDialogFragment, whose completion is reported to the view model;
 * check-password states 7 and 8 then lead to HomeActivity. Both observers share one
 * progress_dialog field.
 */
package com.dalterix.dravirex.login.email;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivityUpdatePasswordBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import kotlin.Lazy;

public class UpdatePasswordActivity extends BaseLocaleActivity implements View.OnClickListener, MetaSyncDialogFragment.SyncListener {
    private SkActivityUpdatePasswordBinding binding;
    private String security_key;
    /**
     * Each flag holds the latest check of one field. Both start false, so the editor action does
     * nothing until both fields have been edited and pass.
     */
    private boolean pass_1_valid, pass_2_valid;
    private ProgressDialog progress_dialog;
    /**
     * Replaced in onCreate when the app config gives a non-empty password type.
     */
    private String passwordType = "normal";
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);
    private MetaSyncDialogFragment syncDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_update_password);
        Utility.toggleFullScreen(this, true);
        binding.buttonUpdatePassword.setOnClickListener(this);
        setSecurityKey();

        // TextUtils.isEmpty treats null and "" alike, so the default stays unless the config holds
        // a value.
        if (!TextUtils.isEmpty(viewModel.getValue().getAppConfig().passwordType)){
            passwordType = viewModel.getValue().getAppConfig().passwordType;
        }
        addTextWatcher();

        viewModel.getValue().getUpdatePasswordStateData().observe(this, isSuccess -> {
            // The password dialog is closed first. On success the sync dialog appears; on failure
            // an event is logged and a toast is shown.
            DialogUtil.closeDialogSafely(this, progress_dialog);
            if (isSuccess) {
                syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                syncDialogFragment.setSyncListener(this);
                syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");

            } else {
                viewModel.getValue().sendEvent("sk_password_change_error");
                Utility.showToast(this, R.string.sk_error, Toast.LENGTH_LONG);
            }
        });

        // Check-password observer: 6 replaces any open dialog with a fresh please-wait dialog. 7
        // and 8 close it and both end at HomeActivity; 8 also logs "sk_password_changed".
        viewModel.getValue().getCheckPasswordStateData().observe(this, state -> {
            switch (state) {
                case 6:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(this, getString(R.string.sk_please_wait));
                    break;
                case 7:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    startQuizOnBoardActivity(viewModel.getValue().getOnBoardQuizPojo());
                    break;
                case 8:
                    viewModel.getValue().sendEvent("sk_password_changed");
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    startHomeActivity();
                    break;
            }
        });
    }

    private void startQuizOnBoardActivity(QuizUnitPojo quizPojo) {
            startHomeActivity();
    }

    private void setSecurityKey() {
        // A missing or empty extra shows an error toast and finishes the activity.
        security_key = getIntent().getStringExtra("security_key");
        if (security_key == null || security_key.equals("")) {
            Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void addTextWatcher() {
        binding.loginUpdatePassword.addTextChangedListener(textWatcher);
        binding.loginUpdatePassword2.addTextChangedListener(textWatcher_2);
        // Returning false means the listener does not consume the action, so the keyboard's
        // default handling still runs after a possible submit.
        binding.loginUpdatePassword2.setOnEditorActionListener((v, actionId, event) -> {
            if (pass_1_valid && pass_2_valid) {
                updatePassword(v);
            }
            return false;
        });
    }

    private TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @SuppressLint("ResourceAsColor")
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // Each watcher checks only its own field, then recomputes the button from both flags,
            // so editing either field updates it.
            if (viewModel.getValue().isPasswordValid(passwordType, s.toString())) {
                pass_1_valid = true;
            } else {
                pass_1_valid = false;
            }
            setSubmitButtonState((pass_1_valid && pass_2_valid));
        }

        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher textWatcher_2 = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @SuppressLint("ResourceAsColor")
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            if (viewModel.getValue().isPasswordValid(passwordType, s.toString())) {
                pass_2_valid = true;
            } else {
                pass_2_valid = false;
            }
            setSubmitButtonState((pass_1_valid && pass_2_valid));
        }

        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * The button is looked up by id on each call; enabled uses the white colour resource, disabled
     * the transparent black one.
     */
    private void setSubmitButtonState(boolean state) {
        final Button update_password_button = findViewById(R.id.button_update_password);
        if (state) {
            update_password_button.setEnabled(true);
            update_password_button.setTextColor(ContextCompat.getColor(this, R.color.sk_white));
        } else {
            update_password_button.setEnabled(false);
            update_password_button.setTextColor(ContextCompat.getColor(this, R.color.sk_black_transparent));
        }
    }

    public void updatePassword(@NonNull View view) {
        String first = binding.loginUpdatePassword.getText().toString();
        String second = binding.loginUpdatePassword2.getText().toString();
        // Passing validation does not mean the two entries match. Two valid but different entries
        // get the mismatch toast, and no request is sent.
        if (first.equals(second)) {
            // The dialog opens before the request, and the update-state observer closes it when a
            // result arrives.
            progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(this, getString(R.string.sk_please_wait));
            viewModel.getValue().updatePassword(first, security_key);
        } else {
            Utility.showToast(this, R.string.sk_passwords_do_not_match, Toast.LENGTH_SHORT);
        }
    }

    public void relogin(@NonNull View view) {
        viewModel.getValue().reLogin();
        Intent intent = new Intent(this, EmailLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the update button is registered with this listener, in onCreate.
        if (v == binding.buttonUpdatePassword) {
            updatePassword(v);
        }
    }

    private void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncComplete() {
        // Only the view model is notified; push messaging is not initialised here.
        viewModel.getValue().onSyncComplete();
    }

    @Override
    public void onSyncFailed(String error) {
        // The sync dialog is dismissed before the failure alert, whose OK button finishes this
        // activity.
        syncDialogFragment.dismiss();

        DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_initialization_failed), getString(R.string.sk_content_download_failed),
                getString(R.string.sk_ok), false, (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                });
    }
}
