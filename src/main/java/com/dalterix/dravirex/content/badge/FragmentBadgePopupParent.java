/*
 * Shows a dialog holding a pager of newly earned milestones, with one button that jumps to the
 * home screen's profile page and one that dismisses. newInstance stores the milestone list as a
 * Serializable argument, and onCreateView casts it back and hands it to NewBadgePagerAdapter
 * together with the child fragment manager. Side padding with clip-to-padding off lets the
 * neighbouring pages show at both edges, and CardTransformer is applied to the pages as they
 * scroll.
 */
package com.dalterix.dravirex.content.badge;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.util.CoreUtil;
import com.dravirex.common.pojo.MileStoneDisplayPojo;

import java.util.ArrayList;

public class FragmentBadgePopupParent extends DialogFragment implements View.OnClickListener {

    /**
     * The list is stored as a Serializable and cast back to ArrayList<MileStoneDisplayPojo> in
     * onCreateView, so the element type must match there.
     */
    public static FragmentBadgePopupParent newInstance(ArrayList<MileStoneDisplayPojo> list) {
        Bundle args = new Bundle();
        args.putSerializable("list", list);
        FragmentBadgePopupParent fragment = new FragmentBadgePopupParent();
        fragment.setArguments(args);
        return fragment;
    }

    public FragmentBadgePopupParent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The window wraps its content and gets a transparent background, so only the layout's own
        // drawn areas appear around the pager.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.sk_transparent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sk_badge_popup_parent_dialog, container, false);
        v.findViewById(R.id.btn_view_milestone).setOnClickListener(this);
        v.findViewById(R.id.btn_ok).setOnClickListener(this);
        ViewPager viewPager = v.findViewById(R.id.badge_view_pager);
        // With clipToPadding off, the 80 dp padding on each side leaves space where the previous
        // and next pages are still drawn, so the current page sits centred while its neighbours
        // partly show.
        viewPager.setClipToPadding(false);
        viewPager.setPageTransformer(false, new CardTransformer());
        viewPager.setPadding(CoreUtil.dpToPx(getContext(), 80), 0, CoreUtil.dpToPx(getContext(), 80), 0);
        // The child fragment manager ties whatever the adapter manages to this dialog fragment
        // rather than to the host activity.
        NewBadgePagerAdapter adapter = new NewBadgePagerAdapter(getChildFragmentManager(), (ArrayList<MileStoneDisplayPojo>)getArguments().getSerializable("list"), getContext());
        viewPager.setAdapter(adapter);
        return v;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons and tells them apart by view id; any other id does
        // nothing.
        int id = view.getId();
        if(id == R.id.btn_view_milestone) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            // The profile page holds the milestones; the flags clear the current
            // task so HomeActivity starts as the only activity.
            intent.putExtra(HomeActivity.EXTRA_PAGE_TO_SHOW, HomeActivity.PAGE_PROFILE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if(id == R.id.btn_ok) {
            // OK only closes this dialog and leaves the current screen as it is.
            dismiss();
        }
    }
}
