/*
 * Verifies a six-character security key typed by the user, then runs a content sync and moves on
 * to HomeActivity. onCreate observes four LiveData streams of one shared EmailLoginViewModel:
 * login state, key-check state, resend state and check-password state. Each case opens or closes a
 * progress dialog or progress bar and shows toasts or alerts. A successful key check either opens
 * SelectLanguageActivity for a result or shows MetaSyncDialogFragment straight away; a returned
 * language is passed to the sync dialog and later applied as the locale. Sync completion goes to
 * the view model and PushUtil, and check-password state 8 starts HomeActivity in a cleared task.
 */
package com.dalterix.dravirex.login.email;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivitySecurityKeyBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.login.SelectLanguageActivity;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.LocaleManager;
import com.dalterix.dravirex.util.PushUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;
import com.dravirex.viewmodel.pojo.LanguageViewPoJo;

import kotlin.Lazy;

public class SecurityVerificationActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener {
    private SkActivitySecurityKeyBinding binding;
    private String security_key;
    private ProgressDialog progress_dialog;
    /**
     * Koin resolves the view model lazily, and a kotlin.Lazy yields the same instance on every
     * getValue(), so all observers and actions here share its state.
     */
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);
    private MetaSyncDialogFragment syncDialogFragment;
    /**
     * Set only when language selection returns RESULT_OK; startHomeActivity applies its locale
     * only when it is non-null.
     */
    private LanguageViewPoJo languageViewPoJo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_security_key);
        Utility.toggleFullScreen(this, true);
        setEmail();
        addTextWatcher();

        // Login-state observer: 1 opens a blocking progress dialog. Every other handled code
        // closes it first, then shows an alert with the view model's title and message (2, 6, 8)
        // or a toast (4, 5); 3 only closes it. Unlisted values are ignored.
        viewModel.getValue().getLoginStateData().observe(this, currentState -> {
            switch (currentState) {
                case 1:
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(this);
                    break;
                case 2:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    DialogUtil.showGenricAlerDialog(this, viewModel.getValue().getMessageTitle(), viewModel.getValue().getMessage(), null, false, null);
                    break;
                case 3:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    break;
                case 4:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    Utility.showToast(this, getString(R.string.sk_server_error_toast_text), Toast.LENGTH_LONG);
                    break;
                case 5:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    Utility.showToast(this, getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                    break;
                case 6:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    DialogUtil.showGenricAlerDialog(this, viewModel.getValue().getMessageTitle(), viewModel.getValue().getMessage(), null, false, null);
                    break;
                case 8:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    DialogUtil.showGenricAlerDialog(this, viewModel.getValue().getMessageTitle(), viewModel.getValue().getMessage(), null, false, null);
                    break;
            }

        });

        // Key-check observer uses the inline progress bar instead of a dialog: 1 shows it and 2 to
        // 5 hide it, with 3 reporting a key mismatch.
        viewModel.getValue().getSecurityKeyCheckStateData().observe(this, state -> {
            switch (state) {
                case 1:
                    binding.progressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.progressBar.setVisibility(View.GONE);
                    // A user with several languages picks one first; the sync follows in
                    // onActivityResult.
                    if (viewModel.getValue().isMoreThanOneLanguage()) {
                        startActivityForResult(new Intent(this, SelectLanguageActivity.class), 7113);
                        break;
                    }
                    binding.progressBar.setVisibility(View.GONE);
                    // This two-argument form carries no language; onActivityResult uses the
                    // overload that adds the chosen short name and id.
                    syncDialogFragment = MetaSyncDialogFragment.newInstance(true,
                            false);
                    syncDialogFragment.setSyncListener(this);
                    syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
                    break;
                case 3:
                    binding.progressBar.setVisibility(View.GONE);
                    Utility.showToast(this, R.string.sk_security_mismatch, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    binding.progressBar.setVisibility(View.GONE);
                    Utility.showToast(this, getString(R.string.sk_server_error_toast_text), Toast.LENGTH_SHORT);
                    break;
                case 5:
                    binding.progressBar.setVisibility(View.GONE);
                    Utility.showToast(this, getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                    break;
            }
        });

        // Resend observer: 8 opens a progress dialog, 6 closes it and confirms the key was sent, 7
        // closes it and shows an error. It stores the dialog in the same field as the login
        // observer.
        viewModel.getValue().getResendSecurityKeyStateData().observe(this, sendingSecurityKeyState -> {
            switch (sendingSecurityKeyState) {
                case 8:
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(this);
                    break;
                case 6:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    Utility.showToast(this, R.string.sk_security_key_sent, Toast.LENGTH_LONG);
                    break;
                case 7:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    Utility.showToast(this, R.string.sk_error, Toast.LENGTH_LONG);
                    break;
            }
        });

        viewModel.getValue().getCheckPasswordStateData().observe(this, state -> {
            // The null check keeps the switch from unboxing a null value, which would throw
            // NullPointerException.
            if (state == null) return;
            switch (state) {
                case 8:
                    // Only code 8 is handled, and this is the only call to startHomeActivity in
                    // this screen.
                    startHomeActivity();
                    break;
            }
        });

        binding.tvResendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is not used; resending calls checkUserId with the email stored in the
                // view model.
                resendSecurityKey(v);
            }
        });
    }

    private void setEmail() {
        String email = viewModel.getValue().getUserEmail();
        // append keeps the layout's existing text and adds the email after it.
        binding.skTvSecurityVerifyInfo.append(email);
    }

    private void addTextWatcher() {
        binding.loginInputSecurityKey.addTextChangedListener(textWatcher);
    }

    /**
     * As a field initializer this watcher exists before onCreate runs, so addTextWatcher always
     * has a non-null listener to attach.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
            // The key is checked as soon as all six characters are entered
            if (s.length() == 6) {
                hideKeyboard();
                checkSecurityKey();
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    public void hideKeyboard() {
        // The soft keyboard is closed through the focused view's window token; with no focused
        // view nothing happens.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void checkSecurityKey() {
        // The key is read from the input field, not from the watcher's CharSequence, and kept in
        // security_key.
        security_key = binding.loginInputSecurityKey.getText().toString();
        viewModel.getValue().checkSecurityKey(security_key);
    }

    public void resendSecurityKey(View view) {
        viewModel.getValue().checkUserId(viewModel.getValue().getUserEmail());
    }

    /**
     * Takes a View so it can serve as a click handler; it resets the view model's login, then
     * opens EmailLoginActivity in a fresh task and finishes this screen.
     */
    public void relogin(@NonNull View view) {
        viewModel.getValue().reLogin();
        Intent intent = new Intent(this, EmailLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncComplete() {
        // The view model is told first, then push messaging is initialised.
        viewModel.getValue().onSyncComplete();
        PushUtil.initialize();
    }

    private void startHomeActivity() {
        // The locale is set before HomeActivity starts, so the new screen uses the chosen
        // language.
        if (languageViewPoJo != null)
            LocaleManager.setNewLocale(SecurityVerificationActivity.this, languageViewPoJo.getIdLanguage(), languageViewPoJo.getShortName());
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncFailed(String error) {
        // Both paths that show the sync dialog assign syncDialogFragment first, so it is set when
        // the sync fails.
        syncDialogFragment.dismiss();

        DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_initialization_failed), getString(R.string.sk_content_download_failed),
                getString(R.string.sk_ok), false, (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must match the request code passed to startActivityForResult in the key-check observer.
        if (requestCode == 7113) {
            if (resultCode == Activity.RESULT_OK) {
                languageViewPoJo = (LanguageViewPoJo) data.getSerializableExtra("language_view_pojo");
                binding.progressBar.setVisibility(View.GONE);
                syncDialogFragment = MetaSyncDialogFragment.newInstance(true,
                        false, languageViewPoJo.getShortName(), languageViewPoJo.getIdLanguage());
                syncDialogFragment.setSyncListener(this);
                syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
            } else {
                // Any other result, such as leaving the language screen with back, closes this
                // screen.
                finish();
            }
        }

    }
}
