/*
 * Fetches the language list with the stored access and refresh tokens, shows the names in a plain
 * list and returns the picked language's id and short name as a LanguageViewPoJo. The progress bar
 * shows from onCreate until the list arrives.
 */
package com.dalterix.dravirex.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.databinding.SkActivitySelectLanguageBinding;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.Language;
import com.dravirex.viewmodel.pojo.LanguageViewPoJo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.koin.java.standalone.KoinJavaComponent;

/**
 * Lists the languages the backend offers the signed-in user; the one tapped is returned as the
 * extra "language_view_pojo". Leaving without a choice, or a failed fetch, cancels.
 */
public class SelectLanguageActivity extends BaseLocaleActivity {
    private SkActivitySelectLanguageBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_select_language);
        DraviRexSharedPreferencesNew sharedPref = DraviRexSharedPreferencesNew.getInstance(this);
        binding.progressBar.setVisibility(View.VISIBLE);
        // getLanguageList sends its second argument as the refresh token.
        disposables.add(KoinJavaComponent.get(LoginUtility.class).getLanguageList(sharedPref.getAccessToken(), sharedPref.getRefreshToken())
                .subscribe(state -> showLanguages(state.getLanguages()), error -> {
                    // An error ends the screen without setResult, so the caller gets
                    // RESULT_CANCELED, the default.
                    Utility.showToast(this, error.getMessage(), Toast.LENGTH_LONG);
                    finish();
                }));
    }

    private void showLanguages(List<Language> languages) {
        binding.progressBar.setVisibility(View.GONE);
        // The names are added in the list's order, so a clicked position is also the index of its
        // Language below.
        List<String> names = new ArrayList<>();
        for (Language language : languages) {
            names.add(language.getName());
        }
        binding.languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        binding.languageList.setOnItemClickListener((parent, view, position, id) -> {
            Language language = languages.get(position);
            // Only the id and short name travel back; the display name is used just for the list.
            setResult(RESULT_OK, new Intent().putExtra("language_view_pojo", new LanguageViewPoJo(language.getIdLanguage(), language.getShortName())));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Disposing drops the subscription if the fetch is still running, so showLanguages cannot
        // touch a destroyed activity.
        disposables.dispose();
        super.onDestroy();
    }
}
