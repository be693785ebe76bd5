/*
 * Lists frequently asked questions in an expandable list where at most one answer is open at a
 * time. onCreateView inflates the list, observes the view model's FAQ data against the view
 * lifecycle and then asks the view model to fetch it; each emitted list replaces the adapter
 * wholesale. Group taps are handled here rather than by the list's default toggle.
 */
package com.dalterix.dravirex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.FAQExpandableListAdapter;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.common.pojo.FAQPojo;
import com.dravirex.viewmodel.CommonQuestionsFragmentViewModel;

import java.util.List;

import kotlin.Lazy;

public class FAQFragment extends Fragment implements ExpandableListView.OnGroupClickListener {

    private ExpandableListView questionsListview;
    /**
     * Group touched last, or -1 before any tap; it is collapsed on the next tap whether or not it
     * is still open.
     */
    private int lastExpandedPosition = -1;

    private static final String TAG = "CommonQuestionsActivity";
    private Lazy<CommonQuestionsFragmentViewModel> viewModelLazy = KoinViewModelHelper.injectViewModel(CommonQuestionsFragmentViewModel.class, this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_activity_common_questions, container, false);
        questionsListview = view.findViewById(R.id.questions_list_view);
        questionsListview.setOnGroupClickListener(this);
        // Observing with the view lifecycle owner ties updates to this view, so a recreated view
        // subscribes again here.
        viewModelLazy.getValue().getFaqData().observe(getViewLifecycleOwner(), this::showCommonQuestionsAndAnswers);
        viewModelLazy.getValue().fetchData();
        return view;
    }

    public void showCommonQuestionsAndAnswers(List<FAQPojo> faqPojoList) {
        FAQExpandableListAdapter faqExpandableListAdapter = new FAQExpandableListAdapter(getActivity(), faqPojoList);
        questionsListview.setAdapter(faqExpandableListAdapter);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Read before the collapse below, since that may close this same group. Example: group 2
        // open and tapped again gives true, so 2 is collapsed and stays closed; group 3 tapped
        // while 2 is open gives false, so 2 closes and 3 opens and scrolls to the top.
        Boolean isListGroupExpanded = parent.isGroupExpanded(groupPosition);
        parent.collapseGroup(lastExpandedPosition);

        if (!isListGroupExpanded) {
            parent.expandGroup(groupPosition);
            parent.setSelectionFromTop(groupPosition, 0);
        }

        lastExpandedPosition = groupPosition;

        // Returning true consumes the click so the list doesn't toggle the group a second time.
        return true;
    }
}
