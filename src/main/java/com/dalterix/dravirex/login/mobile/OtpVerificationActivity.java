/*
 * Sends the OTP the user types, together with the mobile number and country code from the intent
 * extras, through LoginUtility. A state of 4 leads either to SelectLanguageActivity, for users
 * with more than one language, or straight to the sync dialog. The chosen language is kept in
 * languageViewPoJo so that onSyncComplete can apply it after the sync, and then home opens in a
 * new task. The activity is the sync dialog's listener and keeps its own subscriptions in one
 * CompositeDisposable.
 */
package com.dalterix.dravirex.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivityVerifyOtpBinding;
import com.dalterix.dravirex.login.SelectLanguageActivity;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.LocaleManager;
import com.dalterix.dravirex.util.PushUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.viewmodel.pojo.LanguageViewPoJo;

import io.reactivex.disposables.CompositeDisposable;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Checks the OTP sent to the number. A right OTP signs the user in; a user with several languages
 * picks one, then the content is synced and home opens.
 */
public class OtpVerificationActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener {
    /**
     * Package-private keys, so callers in this package that start this activity can put the extras
     * under the same names.
     */
    static final String EXTRA_MOBILE = "mobile";
    static final String EXTRA_COUNTRY_CODE = "country_code";
    /**
     * Matched in onActivityResult to tell the language picker's result from any other result.
     */
    private static final int REQUEST_LANGUAGE = 7113;

    private SkActivityVerifyOtpBinding binding;
    private LoginUtility loginUtility;
    private MetaSyncDialogFragment syncDialogFragment;
    /**
     * Stays null on the single-language path, which onSyncComplete checks before changing the
     * locale.
     */
    private LanguageViewPoJo languageViewPoJo;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_verify_otp);
        loginUtility = KoinJavaComponent.get(LoginUtility.class);
        // Appended, so the layout's own text comes before the number.
        binding.tvOtpSentInfo.append(getIntent().getStringExtra(EXTRA_MOBILE));
        binding.buttonVerifyOtp.setOnClickListener(v -> verifyOtp());
    }

    private void verifyOtp() {
        // Trimmed, so input made only of spaces counts as empty and sends no request.
        String otp = binding.loginInputOtp.getText().toString().trim();
        if (otp.isEmpty()) {
            Utility.showToast(this, R.string.sk_empty_field, Toast.LENGTH_SHORT);
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        // State 4: the session is stored; 5: refused, with the reason as message.
        disposables.add(loginUtility.verifyOtp(getIntent().getStringExtra(EXTRA_MOBILE), getIntent().getStringExtra(EXTRA_COUNTRY_CODE), otp, true)
                .subscribe(state -> {
                    // Hidden as soon as any state arrives, whether it is a success or a refusal.
                    binding.progressBar.setVisibility(View.GONE);
                    if (state.getState() == 4) {
                        // With more than one language the sync waits for the picker's result,
                        // which onActivityResult handles.
                        if (DraviRexSharedPreferencesNew.getInstance(this).isMoreThanOneLanguage()) {
                            startActivityForResult(new Intent(this, SelectLanguageActivity.class), REQUEST_LANGUAGE);
                        } else {
                            // A single language needs no choice, so this overload gets no language
                            // name or id.
                            showSyncDialog(MetaSyncDialogFragment.newInstance(true, false));
                        }
                    } else {
                        Utility.showToast(this, state.getMessage(), Toast.LENGTH_SHORT);
                    }
                }));
    }

    /**
     * Keeps the fragment so onSyncFailed can dismiss it, and sets the listener before showing it
     * so no callback is missed.
     */
    private void showSyncDialog(MetaSyncDialogFragment dialogFragment) {
        syncDialogFragment = dialogFragment;
        syncDialogFragment.setSyncListener(this);
        syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LANGUAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked language is read from the "language_view_pojo" extra, and its short
                // name and id go to the sync dialog.
                languageViewPoJo = (LanguageViewPoJo) data.getSerializableExtra("language_view_pojo");
                showSyncDialog(MetaSyncDialogFragment.newInstance(true, false, languageViewPoJo.getShortName(), languageViewPoJo.getIdLanguage()));
            } else {
                // Leaving the picker without a choice closes this screen as well.
                finish();
            }
        }
    }

    @Override
    public void onSyncComplete() {
        loginUtility.onLoginComplete();
        PushUtil.initialize();
        // Only the picker path sets languageViewPoJo, so a single-language user keeps the current
        // locale.
        if (languageViewPoJo != null) {
            LocaleManager.setNewLocale(this, languageViewPoJo.getIdLanguage(), languageViewPoJo.getShortName());
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task makes home the only activity, so Back cannot return to the login
        // screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncFailed(String message) {
        // The sync dialog goes first so the failure alert is not shown behind it; OK then closes
        // this screen.
        syncDialogFragment.dismiss();
        DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_initialization_failed), getString(R.string.sk_content_download_failed),
                getString(R.string.sk_ok), false, (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super, so a verify result that arrives late never touches the views of a
        // destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
