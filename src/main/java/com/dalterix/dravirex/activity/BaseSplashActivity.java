/*
 * Splash screen that observes the splash view model's LiveData and routes to email login, phone
 * login, intro slides, or home. All observers are attached before start() kicks off the view
 * model. When a metadata sync is required, a sync dialog is shown with this activity as its
 * listener. Home opens only after onSyncComplete; a failed sync shows a toast and closes the
 * splash.
 */
package com.dalterix.dravirex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.login.email.EmailLoginActivity;
import com.dalterix.dravirex.login.email.PasswordVerificationActivity;
import com.dalterix.dravirex.login.email.SecurityVerificationActivity;
import com.dalterix.dravirex.login.mobile.LoginActivity;
import com.dalterix.dravirex.login.mobile.LoginSelectionActivity;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.AppConfig;
import com.dravirex.viewmodel.BaseSplashActivityViewModel;
import com.dravirex.viewmodel.EventEmailLogin;

import kotlin.Lazy;

import org.koin.java.standalone.KoinJavaComponent;

public class BaseSplashActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener {
    private MetaSyncDialogFragment syncDialogFragment;
    private Lazy<BaseSplashActivityViewModel> splashViewModel = KoinViewModelHelper.injectViewModel(BaseSplashActivityViewModel.class, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolves AppConfig from Koin and discards the result, so only the resolution itself
        // matters here.
        KoinJavaComponent.get(AppConfig.class);
        start();
    }


    private void start() {
        splashViewModel.getValue().getLoginTypeEmail().observe(this, this::loginEmail);
        // The payload is ignored; any phone-login emission goes straight to loginOtp.
        splashViewModel.getValue().getLoginTypePhone().observe(this, phoneLogin -> loginOtp());
        splashViewModel.getValue().getShowIntroSlides().observe(this, showSlides -> {
            if (showSlides) {
                startIntroSlidesActivity();
            }
        });
        splashViewModel.getValue().getSyncRequired().observe(this, syncRequired -> {
            if (syncRequired) {
                // Only the first argument depends on whether this is the first app open; the
                // second is false in both cases.
                if (splashViewModel.getValue().isFirstAppOpen()) {
                    syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                } else {
                    syncDialogFragment = MetaSyncDialogFragment.newInstance(false, false);
                }
                // The listener is set before show so that completion or failure reaches this
                // activity.
                syncDialogFragment.setSyncListener(BaseSplashActivity.this);
                syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
            } else {
                startHomeActivity();
            }
        });
        splashViewModel.getValue().start();
    }

    private void loginOtp() {
        // Both branches clear the task and use request code 100; the change-login-method flag only
        // decides between the selection screen and direct phone login.
        if (splashViewModel.getValue().isChangeLoginMethodEnabled()) {
            Intent intent = new Intent(this, LoginSelectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 100);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityForResult(intent, 100);
        }
    }

    private void loginEmail(EventEmailLogin emailLogin) {
        // A null or empty email opens email entry with the task cleared. Otherwise a registered
        // user goes to password verification and an unregistered one to security verification, and
        // in both cases the splash finishes.
        if (TextUtils.isEmpty(emailLogin.getEmail())) {
            Intent intent = new Intent(this, EmailLoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (emailLogin.isRegistered()) {
            startActivity(new Intent(this, PasswordVerificationActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, SecurityVerificationActivity.class));
            finish();
        }
    }

    private void startIntroSlidesActivity() {
        startActivity(new Intent(this, ActivityIntroSlides.class));
        finish();
    }

    private void startHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void onSyncComplete() {
        startHomeActivity();
    }

    @Override
    public void onSyncFailed(String message) {
        // Finishing here ends the splash after the toast, so the user is not left on a blank
        // screen.
        Utility.showToast(this, message, Toast.LENGTH_LONG);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed while the sync dialog is showing, so the user cannot leave mid-sync.
        // Otherwise normal back handling applies.
        MetaSyncDialogFragment metaSyncDialogFragment = (MetaSyncDialogFragment) getSupportFragmentManager().findFragmentByTag("sync_dialog");
        if (metaSyncDialogFragment == null || metaSyncDialogFragment.getDialog() == null || !metaSyncDialogFragment.getDialog().isShowing()) {
            super.onBackPressed();
        }
    }
}
