/*
 * Shows the user's profile: name, three animated counters, a badge list in a bottom sheet and the
 * profile picture with change and delete actions. The fragment is an EventBus subscriber from
 * onAttach to onDetach; a sticky RefreshProfileEvent restarts the view model, as does
 * onCreateView, and the view model's LiveData values are observed against the view lifecycle to
 * fill the binding. Picture edits go through a crop activity or a delete, and both paths redraw
 * the picture view and post a sticky EventProfilePictureUpdated for other subscribers.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ProfileImageCropActivity;
import com.dalterix.dravirex.content.badge.BadgeAdapter;
import com.dalterix.dravirex.databinding.SkFragmentProfileBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.events.EventProfilePictureUpdated;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.Utility;
import com.dalterix.dravirex.view.EditPictureBottomDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dravirex.viewmodel.FragmentProfileViewModel;
import com.dravirex.viewmodel.pojo.RefreshProfileEvent;

import java.io.File;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class FragmentProfile extends Fragment {

    private SkFragmentProfileBinding binding;
    /**
     * Request code for the crop activity; onActivityResult does not compare against it.
     */
    private static final int REQ_CODE_IMAGE_CROP = 111;
    private Lazy<FragmentProfileViewModel> viewModel = KoinViewModelHelper.injectViewModel(FragmentProfileViewModel.class, this);


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering before the view exists means a pending sticky RefreshProfileEvent is
        // delivered at once; refreshPage only restarts the view model, so it doesn't need the
        // binding.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering in the matching detach callback keeps one registration per attach, since
        // EventBus rejects registering the same subscriber twice.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshPage(RefreshProfileEvent event) {
        if (event != null) {
            // Removed once consumed so the next registration doesn't refresh again on the same
            // event.
            EventBus.getDefault().removeStickyEvent(event);
        }
        refreshData();
        Timber.d("profile page refreshed");
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_profile, container, false);

        setUpToolbar();

        Utility.setProfilePicture(binding.ivProfilePicture);
        binding.layoutChangePic.setOnClickListener(view -> changePicture());

        // Peek height needs measured positions, so it is computed after a layout pass. Example: a
        // parent bottom of 1800 px and a top section bottom of 600 px give a 1200 px peek, so the
        // collapsed badge sheet fills the space below the top section.
        binding.layoutTop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getActivity() == null) {
                    return;
                }
                // Removed only after the activity check passes, so a pass with no activity leaves
                // the listener to run again on the next layout.
                binding.layoutTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                View parent = (View) binding.layoutBadges.getParent();
                int peekHeight = parent.getBottom() - binding.layoutTop.getBottom();
                BottomSheetBehavior behavior = BottomSheetBehavior.from(binding.layoutBadges);
                behavior.setPeekHeight(peekHeight);
            }
        });

        // Hiding the badge sheet still leaves the adapter and observer below set up on the gone
        // view.
        if (!viewModel.getValue().isBadgesEnabled()) {
            binding.layoutBadges.setVisibility(View.GONE);
        }

        BadgeAdapter badgeAdapter = new BadgeAdapter();
        binding.certificateRecyclerview.setHasFixedSize(true);
        binding.certificateRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.certificateRecyclerview.setItemViewCacheSize(25);
        binding.certificateRecyclerview.setAdapter(badgeAdapter);

        viewModel.getValue().getProfileName().observe(getViewLifecycleOwner(), name -> binding.tvProfileName.setText(name));
        viewModel.getValue().getNumberOfSubtopicsCompleted().observe(getViewLifecycleOwner(), count -> Utility.animateScore(binding.numOfCardsVisitedTv, count));
        viewModel.getValue().getNumberOfQuizzesCompleted().observe(getViewLifecycleOwner(), count -> Utility.animateScore(binding.numOfQuizzesTv, count));
        viewModel.getValue().getNumberOfPerfectScores().observe(getViewLifecycleOwner(), count -> Utility.animateScore(binding.numOfPerfectScoreTv, count));
        // The cast holds because the only adapter set on this list is the BadgeAdapter above; the
        // whole list is redrawn for each new pojo.
        viewModel.getValue().getDisplayBadgesPojo().observe(getViewLifecycleOwner(), displayBadgesPojo -> {
            ((BadgeAdapter) binding.certificateRecyclerview.getAdapter()).setDisplayBadgesPojo(displayBadgesPojo, getContext());
            binding.certificateRecyclerview.getAdapter().notifyDataSetChanged();
        });

        // Starts the view model after the observers exist, so what start produces reaches the
        // bindings above.
        refreshData();

        return binding.getRoot();
    }

    /**
     * Also reached from refreshPage, possibly before any view exists; it touches only the view
     * model.
     */
    private void refreshData() {
        viewModel.getValue().start();
    }

    private void setUpToolbar() {
        binding.toolbar.setTitle(R.string.sk_profile);
        binding.toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.sk_white));
        binding.toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.sk_ic_back_arrow));
        binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_white), PorterDuff.Mode.SRC_ATOP);
        binding.toolbar.setNavigationOnClickListener(view -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().onBackPressed();
        });
    }

    /**
     * With a saved picture the user first picks change or delete in a bottom sheet; without one,
     * the crop screen opens directly.
     */
    public void changePicture() {
        File file = CoreUtil.getProfileImageFile(getContext());
        if (file.exists()) {
            final EditPictureBottomDialog editPictureBottomDialog = new EditPictureBottomDialog();
            editPictureBottomDialog.setChangeButtonListener(view -> {
                editPictureBottomDialog.dismiss();
                editProfilePicture();
            });
            editPictureBottomDialog.setDeleteButtonListener(view -> {
                editPictureBottomDialog.dismiss();
                // The file is looked up again at click time rather than reusing file from above.
                deleteProfilePicture(CoreUtil.getProfileImageFile(getContext()));
            });
            editPictureBottomDialog.show(getFragmentManager(), "BOTTOM SHEET");
        } else {
            editProfilePicture();
        }
    }

    /**
     * After deletion the same file location goes to the view model's uploadProfilePic, the picture
     * view is redrawn, and the sticky event lets subscribers that register later also see the
     * change.
     */
    public void deleteProfilePicture(File file) {
        if (file.exists()) {
            file.delete();
        }
        viewModel.getValue().uploadProfilePic(CoreUtil.getProfileImageFile(getContext()));
        Utility.setProfilePicture(binding.ivProfilePicture);
        EventBus.getDefault().postSticky(new EventProfilePictureUpdated());
    }

    private void editProfilePicture() {
        startActivityForResult(new Intent(getContext(), ProfileImageCropActivity.class), REQ_CODE_IMAGE_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().postSticky(new EventProfilePictureUpdated());
        Utility.setProfilePicture(binding.ivProfilePicture);
    }
}
