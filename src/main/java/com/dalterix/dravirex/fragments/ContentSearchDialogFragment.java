/*
 * newInstance stores a right margin in the arguments, and onCreateView applies it to the search
 * box, wires the list adapter and routes both typing and the search key into search. search
 * records in showAsSuggestions how the next results should look, then sends the trimmed query to
 * the view model. The observer on the view model's results redraws the adapter in that mode and
 * toggles the no-results text. The flag is read when results arrive, so they are drawn in
 * whichever mode was last requested. A tapped row goes to openResult, which either shows a toast
 * or starts UnitDisplayActivity and closes the dialog.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.adapter.ContentSearchAdapter;
import com.dalterix.dravirex.databinding.SkFragmentContentSearchDialogBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.viewmodel.ContentSearchDialogViewModel;

import java.util.ArrayList;

import kotlin.Lazy;

/**
 * Search over the sub-topics from the home tab. While typing, matches are listed as suggestions;
 * the keyboard's search action lists them as plain rows. A tap opens the sub-topic unless it is
 * locked. The search box ends where the home tab's search button ends.
 */
public class ContentSearchDialogFragment extends DialogFragment {
    /**
     * Key under which newInstance stores the margin. onCreateView reads it back from the
     * arguments, which are kept when the fragment is recreated.
     */
    private static final String ARG_RIGHT_MARGIN = "right_margin";

    private SkFragmentContentSearchDialogBinding binding;
    private ContentSearchAdapter adapter;
    /**
     * Set by search just before each query and read by the results observer: true while typing,
     * false after the keyboard's search action.
     */
    private boolean showAsSuggestions;
    /**
     * Resolved on the first getValue() in onCreateView and held in this fragment's view model
     * store.
     */
    private Lazy<ContentSearchDialogViewModel> viewModel = KoinViewModelHelper.injectViewModel(ContentSearchDialogViewModel.class, this);

    public static ContentSearchDialogFragment newInstance(int rightMargin) {
        Bundle args = new Bundle();
        args.putInt(ARG_RIGHT_MARGIN, rightMargin);
        ContentSearchDialogFragment fragment = new ContentSearchDialogFragment();
        // Theme 0 keeps the default dialog theme, and STYLE_NO_TITLE drops the title row.
        fragment.setStyle(STYLE_NO_TITLE, 0);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_content_search_dialog, container, false);
        ((ViewGroup.MarginLayoutParams) binding.etSearch.getLayoutParams()).rightMargin = getArguments().getInt(ARG_RIGHT_MARGIN);
        // Starts empty; the results observer fills it.
        adapter = new ContentSearchAdapter(new ArrayList<>());
        binding.lvSearchResults.setAdapter(adapter);
        // getItem(position) returns the result shown in the tapped row, so the open matches what
        // is on screen.
        binding.lvSearchResults.setOnItemClickListener((parent, view, position, id) -> openResult(adapter.getItem(position)));
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so clearing the box calls search with
                // an empty string.
                search(s.toString(), true);
            }
        });
        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Any other editor action returns false, so the default handling for it still runs.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // Returning true consumes the search action.
            search(v.getText().toString(), false);
            return true;
        });
        // Tied to the view's lifecycle owner, so the observer is removed with the view and added
        // again for a new one.
        viewModel.getValue().getSearchResults().observe(getViewLifecycleOwner(), results -> {
            adapter.changeSuggestionList(results, showAsSuggestions);
            // The message shows only for an empty list while the box has text. After the box is
            // cleared, an empty list keeps it hidden.
            binding.tvNoResults.setVisibility(results.isEmpty() && binding.etSearch.length() > 0 ? View.VISIBLE : View.GONE);
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A full-width strip at the top of the screen, under the home tab's toolbar row.
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.TOP);
    }

    private void search(String query, boolean asSuggestions) {
        showAsSuggestions = asSuggestions;
        // Surrounding spaces are trimmed, so "  maths " and "maths" send the same query.
        viewModel.getValue().search(query.trim());
    }

    private void openResult(ContentSearchResultPojo result) {
        // A locked row only shows the toast; the dialog stays open and nothing starts.
        if (result.isLocked()) {
            Utility.showToast(getContext(), R.string.sk_msg_subtopic_locked, Toast.LENGTH_SHORT);
            return;
        }
        UnitDisplayActivity.startUnitDisplayActivity(getContext(), result.getSubTopicId(), result.getTopicId(), result.getCourseId());
        // Dismissed only after the activity is started, so a locked tap leaves the search in
        // place.
        dismiss();
    }
}
