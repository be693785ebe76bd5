/*
 * Checks an email user id through the EmailLoginViewModel and reacts to the login state it
 * publishes. checkUserId validates the trimmed input and asks the view model. The observer in
 * onCreate then shows a spinner, opens PasswordVerificationActivity, or shows the view model's
 * title and message. The user id is kept in a field so the request-access button can pass on the
 * id that was checked.
 */
package com.dalterix.dravirex.login.email;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.databinding.SkActivityEmailLoginBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.login.RequestAccessActivity;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;

import kotlin.Lazy;

/**
 * Email sign-in, first step: the user id is checked. A registered user goes on to the password; a
 * user id the backend does not know can ask for access.
 */
public class EmailLoginActivity extends BaseLocaleActivity {
    private SkActivityEmailLoginBinding binding;
    private ProgressDialog progressDialog;
    private String userId;
    /**
     * Lazy: the view model is looked up on the first getValue(), which onCreate does when it
     * registers the observer.
     */
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_email_login);
        binding.buttonEmailLogin.setOnClickListener(v -> checkUserId());

        // Login states: 1 checking, 3 registered, 6 not registered, 8 not active, 2 refused,
        // 4 server error, 5 request failed.
        viewModel.getValue().getLoginStateData().observe(this, state -> {
            // Any state but 1 ends a wait, so the spinner from the last check is closed before the
            // result is shown.
            if (state != 1) {
                DialogUtil.closeDialogSafely(this, progressDialog);
            }
            switch (state) {
                case 1:
                    progressDialog = DialogUtil.showGenricIntermediateProgressDialog(this);
                    break;
                case 3:
                    startActivity(new Intent(this, PasswordVerificationActivity.class));
                    break;
                case 6:
                    DialogUtil.showGenricAlerDialog(this, viewModel.getValue().getMessageTitle(), viewModel.getValue().getMessage(),
                            getString(R.string.sk_request_access), true, (dialog, which) -> RequestAccessActivity.start(this, userId, false));
                    break;
                case 2:
                case 8:
                    DialogUtil.showGenricAlerDialog(this, viewModel.getValue().getMessageTitle(), viewModel.getValue().getMessage(), null, false, null);
                    break;
                case 4:
                    Utility.showToast(this, getString(R.string.sk_server_error_toast_text), Toast.LENGTH_LONG);
                    break;
                case 5:
                    Utility.showToast(this, getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                    break;
            }
        });
    }

    private void checkUserId() {
        userId = binding.loginInputUserId.getText().toString().trim();
        // An id made only of spaces trims to empty and is rejected here without a request.
        if (userId.isEmpty()) {
            Utility.showToast(this, R.string.sk_empty_field, Toast.LENGTH_SHORT);
            return;
        }
        viewModel.getValue().checkUserId(userId);
    }
}
