/*
 * Sends a phone number and country code to the backend and routes on the login states it emits.
 * sendOtp checks both fields and subscribes to checkMobileNumber with the stored FCM token.
 * onLoginState toggles the progress bar and then either opens OtpVerificationActivity with the
 * number, offers a request for access, or shows the backend's message. All subscriptions are
 * disposed in onDestroy.
 */
package com.dalterix.dravirex.login.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.databinding.SkActivityLoginBinding;
import com.dalterix.dravirex.login.RequestAccessActivity;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.LoginState;

import io.reactivex.disposables.CompositeDisposable;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Phone sign-in: the user enters a number, the backend sends it an OTP and the OTP screen opens.
 * A number the backend does not know can ask for access instead.
 */
public class LoginActivity extends BaseLocaleActivity {
    private SkActivityLoginBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_login);
        // A stored country code is prefilled; with none saved the field keeps its layout default.
        String countryCode = DraviRexSharedPreferencesNew.getInstance(this).getCountryCode();
        if (!TextUtils.isEmpty(countryCode)) {
            binding.loginInputCountryCode.setText(countryCode);
        }
        binding.buttonSendOtp.setOnClickListener(v -> sendOtp());
    }

    private void sendOtp() {
        String mobile = binding.loginInputMobile.getText().toString().trim();
        String countryCode = binding.loginInputCountryCode.getText().toString().trim();
        // Both inputs are trimmed, so whitespace alone counts as empty and no request is made.
        if (mobile.isEmpty() || countryCode.isEmpty()) {
            Utility.showToast(this, R.string.sk_empty_field, Toast.LENGTH_SHORT);
            return;
        }
        String deviceToken = DraviRexSharedPreferencesNew.getInstance(this).getFcm();
        disposables.add(KoinJavaComponent.get(LoginUtility.class).checkMobileNumber(mobile, countryCode, deviceToken, false)
                .subscribe(state -> onLoginState(state, mobile, countryCode)));
    }

    /**
     * States: 1 sending, 2 OTP sent, 3 failed, 4 number not registered, 5 refused with the
     * backend's message.
     */
    private void onLoginState(LoginState state, String mobile, String countryCode) {
        // The bar is shown only during state 1, so each later state hides it again.
        binding.progressBar.setVisibility(state.getState() == 1 ? View.VISIBLE : View.GONE);
        // State 1 and any unlisted state fall through the switch with only the progress bar
        // updated.
        switch (state.getState()) {
            case 2:
                Intent intent = new Intent(this, OtpVerificationActivity.class);
                // The OTP screen gets the number and code that were sent, taken from this call's
                // arguments rather than the fields, which may have changed meanwhile.
                intent.putExtra(OtpVerificationActivity.EXTRA_MOBILE, mobile);
                intent.putExtra(OtpVerificationActivity.EXTRA_COUNTRY_CODE, countryCode);
                startActivity(intent);
                break;
            case 4:
                DialogUtil.showGenricAlerDialog(this, "", message(state), getString(R.string.sk_request_access), true,
                        (dialog, which) -> RequestAccessActivity.start(this, mobile, true));
                break;
            case 3:
            case 5:
                Utility.showToast(this, message(state), Toast.LENGTH_LONG);
                break;
        }
    }

    private String message(LoginState state) {
        // The backend's message is preferred; a missing response or an empty message falls back to
        // the generic request-failed text, in state 4's dialog as well as in the toasts.
        if (state.getResponse() != null && !TextUtils.isEmpty(state.getResponse().getMessage())) {
            return state.getResponse().getMessage();
        }
        return getString(R.string.sk_request_failed_toast_text);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a request still in flight from reaching onLoginState after the activity
        // is gone.
        disposables.dispose();
        super.onDestroy();
    }
}
