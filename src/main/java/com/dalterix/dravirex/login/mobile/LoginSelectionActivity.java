package com.dalterix.dravirex.login.mobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.databinding.SkActivityLoginSelectionBinding;
import com.dalterix.dravirex.login.email.EmailLoginActivity;

/**
 * Lets the user choose between signing in with a phone number and with an email, when the app
 * allows changing the sign-in method.
 */
public class LoginSelectionActivity extends BaseLocaleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkActivityLoginSelectionBinding binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_login_selection);
        // Neither button finishes this screen, so backing out of either sign-in screen returns
        // here and the user can choose again.
        binding.btnLoginMobile.setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
        binding.btnLoginEmail.setOnClickListener(v -> startActivity(new Intent(this, EmailLoginActivity.class)));
    }
}
