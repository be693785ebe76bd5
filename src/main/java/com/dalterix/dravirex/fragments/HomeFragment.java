/*
 * Builds the home screen from live data in the view model reached through viewModel.getValue():
 * course cards grouped under type headers, a continue button for the suggested course, a spotlight
 * pager with dot indicators, an optional branding bar and a floating live stream button with its
 * list and hint overlay. onCreateView registers every observer and then asks the view model to
 * start and to decide on the story dialog. That dialog's observer holds back checkForLiveStreams
 * until the dialog closes, and the live stream result then fills the list and shows either the
 * hint or the bare button. A sticky RefreshHomeEvent reruns start, and startNextSubTopicActivity
 * waits for one answer from a one-shot observer.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.activity.YoutubeLiveStreamActivity;
import com.dalterix.dravirex.adapter.SpotlightViewpagerAdapter;
import com.dalterix.dravirex.databinding.SkFragmentHomeBinding;
import com.dalterix.dravirex.util.CoreUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.common.pojo.LiveStreamPojo;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.RefreshHomeEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HomeFragment extends BaseHomeFragment {
  /**
   * Argument key written by newInstance and read back in onCreateView.
   */
  private static final String APP_FIRST_OPEN = "app_first_open";
  private SkFragmentHomeBinding binding;
  /**
   * One dot view per spotlight page, rebuilt each time a non-empty spotlight list arrives;
   * selectDot walks it by page index.
   */
  private List<View> dotsView ;

  /**
   * The flag goes into the arguments Bundle because Android keeps fragment arguments when it
   * recreates the fragment.
   */
  public static HomeFragment newInstance(boolean firstOpen) {
    Bundle args = new Bundle();
    args.putBoolean(APP_FIRST_OPEN, firstOpen);
    HomeFragment fragment = new HomeFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // getArguments() is used without a null check, so the fragment must be created through
    // newInstance.
    boolean firstOpen = getArguments().getBoolean(APP_FIRST_OPEN);
    binding = DataBindingUtil.inflate(inflater, R.layout.sk_fragment_home, container, false);
    binding.ibSearch.setOnClickListener(v -> {
      // The margin is the gap between the button's right edge and the screen's right edge. For
      // example, a screen 1080 px wide with the button at x 960 and 96 px wide gives 1080 - 1056 =
      // 24, which lets the dialog line up with the button.
      int[] locations = new int[2];
      binding.ibSearch.getLocationOnScreen(locations);
      int rightMargin =
          CoreUtil.getScreenWidth(getActivity()) - (locations[0] + binding.ibSearch.getWidth());
      ContentSearchDialogFragment.newInstance(rightMargin)
          .show(getFragmentManager(), "search");
    });
    ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
    viewModel.getValue().getBrandingBarEnabled().observe(getViewLifecycleOwner(), isEnabled -> {
      if (isEnabled) {
        Glide.with(binding.layoutBottomBar.layoutBrandingImage)
            .load(viewModel.getValue().getBrandBandLogo())
            .into(binding.layoutBottomBar.layoutBrandingImage);
        binding.layoutBottomBar.layoutBranding.setVisibility(View.VISIBLE);
      } else {
        binding.layoutBottomBar.layoutBranding.setVisibility(View.GONE);
      }
    });
    viewModel.getValue().getCourseList().observe(getViewLifecycleOwner(), coursePOJOS -> {
      // The container is cleared on each emission so that a new list replaces the old cards
      // instead of adding to them.
      binding.type1CourseContainer.removeAllViews();
      if (coursePOJOS.isEmpty()) {
        binding.type1CourseContainer.setVisibility(View.GONE);
      } else {
        binding.type1CourseContainer.setVisibility(View.VISIBLE);
        // A fresh set per emission means a type header is added before the first course of each
        // type in list order. A later course of a type already seen gets no header of its own, so
        // grouping depends on the list being ordered by type.
        HashSet<Integer> courseTypeSet = new  HashSet<>();
        for (CoursePOJO coursePOJO : coursePOJOS) {
          inflateNormalCourseItem(coursePOJO, binding.type1CourseContainer, LayoutInflater.from(getContext()), courseTypeSet);
        }
      }
    });
    viewModel.getValue().getSuggestBtnText().observe(getViewLifecycleOwner(), suggestBtnText -> {
      binding.btnContinue.setText(suggestBtnText);
    });
    viewModel.getValue().getSuggestedCourse().observe(getViewLifecycleOwner(), coursePOJO -> {
      if (coursePOJO != null) {
        binding.btnContinue.setOnClickListener(
            v -> startNextSubTopicActivity(getContext(), coursePOJO));
        binding.btnContinue.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // no course is suggested.
        binding.btnContinue.setVisibility(View.INVISIBLE);
      }
    });

    viewModel.getValue().getWelcomeText().observe(getViewLifecycleOwner(), welcomeText -> {
      binding.tvWelcomeHeading.setText(welcomeText);
    });

    viewModel.getValue().getSuggestedCourseMsg().observe(getViewLifecycleOwner(), msg -> {
      binding.tvSuggestedCourseText.setText(msg);
      // The header stays hidden until the first suggested course message arrives.
      binding.layoutHeader.setVisibility(View.VISIBLE);
    });
    viewModel.getValue().getShouldShowBotd().observe(getViewLifecycleOwner(), shouldShow -> {
      if (shouldShow) {
        FragmentManager fragmentManager = getFragmentManager();
        StoryDialogFragment storyFragment = StoryDialogFragment.newInstance("",
            viewModel.getValue().getMessage(),
            viewModel.getValue().getBotdSubTopicId(),
            viewModel.getValue().getBotdTopicId(),
            viewModel.getValue().getBotdCourseId(),
            true, viewModel.getValue().getBotdSubtopicName());
        storyFragment.show(fragmentManager, "story_fragment");
        // show() only commits a transaction, and running it now creates the dialog so that
        // getDialog() is non-null when the dismiss listener is attached below.
        if (fragmentManager != null) {
          fragmentManager.executePendingTransactions();
        }
        // The live stream check runs only after the story dialog is dismissed, so the live stream
        // controls never appear over it. If no dialog exists here, no check is started for this
        // emission.
        if (storyFragment.getDialog() != null) {
          storyFragment.getDialog().setOnDismissListener(
              dialog -> { viewModel.getValue().checkForLiveStreams(); });
        }
      } else {
        viewModel.getValue().checkForLiveStreams();
      }
    });

    binding.spotlightViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageSelected(int position) {
        selectDot(position);
      }
    });
    // With clipping off and 50 dp of padding on each side, the neighbouring spotlight pages show
    // at both edges of the pager.
    binding.spotlightViewPager.setClipToPadding(false);
    binding.spotlightViewPager.setPadding(
        CoreUtil.dpToPx(getContext(), 50),0, CoreUtil.dpToPx(getContext(), 50),0 );
    viewModel.getValue().getSpotlightSubTopics().observe(getViewLifecycleOwner(), spotlights -> {
      if (spotlights != null && spotlights.size() != 0) {
        SpotlightViewpagerAdapter adapter = new SpotlightViewpagerAdapter(getChildFragmentManager(), spotlights);
        binding.spotlightViewPager.setAdapter(adapter);
        dotsView = new ArrayList<>();
        binding.spotlightDots.removeAllViews();
        for (int i = 0; i < spotlights.size(); i++) {
          View dot = LayoutInflater.from(getContext()).inflate(R.layout.sk_spotlight_dot, binding.spotlightDots, false);
          dotsView.add(dot);
          binding.spotlightDots.addView(dot);
        }
        // The first dot is marked at once because the pager starts on page 0.
        selectDot(0);
        binding.tvSpotlight.setVisibility(View.VISIBLE);
        binding.spotlightViewPager.setVisibility(View.VISIBLE);
        binding.spotlightDots.setVisibility(View.VISIBLE);
      } else {
        binding.tvSpotlight.setVisibility(View.GONE);
        binding.spotlightViewPager.setVisibility(View.GONE);
        binding.spotlightDots.setVisibility(View.GONE);
      }
    });
    viewModel.getValue().start(getContext());
    viewModel.getValue().showBotd(firstOpen);
    // The box means "do not show", so checking it stores false for the hint setting.
    binding.skCbDoNotShowLiveStream.setOnCheckedChangeListener((buttonView, isChecked) -> {
      viewModel.getValue().setShowLiveStreamHint(!isChecked);
    });

    viewModel.getValue().getLiveStreamUrls().observe(getViewLifecycleOwner(), liveStreamUrls -> {
      // A null or empty result changes nothing, so rows and a button shown earlier stay as they
      // were.
      if (liveStreamUrls != null && liveStreamUrls.size() > 0) {
        binding.skLiveStreamList.removeAllViews();
        int margin = getResources().getDimensionPixelOffset(R.dimen.sk_margin_16);
        for (LiveStreamPojo.LiveStream liveStream : liveStreamUrls) {
          // The row is inflated without a parent, so its layout params are set by hand below: full
          // width and a top margin of sk_margin_16.
          View row = getLayoutInflater().inflate(R.layout.sk_live_stream_item, null);
          TextView title = row.findViewById(R.id.sk_live_stream_title);
          TextView subTitle = row.findViewById(R.id.sk_live_stream_sub_title);
          title.setText(liveStream.title);
          subTitle.setText("Started " + CoreUtil.getStartedTime(liveStream.startTime) + " ago");
          // The video id travels in the row's tag and is read back when the row is tapped.
          row.setTag(liveStream.video);
          row.setOnClickListener(v -> {
            startLiveStream(v.getTag().toString());
            // Opening a stream also collapses the list, so it is closed when the user comes back.
            toggleList();
          });
          LinearLayout.LayoutParams params =
              new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                  ViewGroup.LayoutParams.WRAP_CONTENT);
          params.setMargins(0, margin, 0, 0);
          row.setLayoutParams(params);
          binding.skLiveStreamList.addView(row);
        }
        if (viewModel.getValue().showLiveStreamHint()) {
          showLiveStreamHint(true);
        } else {
          showLiveStreamButton(true);
        }
      }
    });
    return binding.getRoot();
  }

  /**
   * The click listener is set even when show is false. A tap first removes the hint, if it is
   * visible, and then opens or closes the list.
   */
  private void showLiveStreamButton(boolean show) {
    binding.skFabLiveStream.setVisibility(show ? View.VISIBLE : View.GONE);
    binding.skFabLiveStream.setOnClickListener(v -> {
      if (binding.skLiveStreamHintLayout.getVisibility() == View.VISIBLE) {
        showLiveStreamHint(false);
      }
      toggleList();
    });
  }

  /**
   * Whatever the value of show, the floating button is made visible, and show switches the dim
   * background, the hint and the overlay layout. skLiveStreamLayout is shared with toggleList, so
   * its background and click listener are whichever of the two methods set them last.
   */
  private void showLiveStreamHint(boolean show) {
    showLiveStreamButton(true);
    binding.skFabBackground.setVisibility(show ? View.VISIBLE : View.GONE);
    binding.skLiveStreamHintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    binding.skLiveStreamLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    if (show) {
      binding.skLiveStreamLayout.setBackground(
          ContextCompat.getDrawable(getActivity(), R.drawable.sk_live_stream_hint_background));
      binding.skLiveStreamLayout.setOnClickListener(v -> {
        showLiveStreamHint(false);
      });
    } else {
      binding.skLiveStreamLayout.setOnClickListener(null);
    }
  }

  private void toggleList() {
    // The current state is read from the list's visibility: if the list is GONE, this call expands
    // it, and otherwise it collapses it.
    boolean expanded = binding.skLiveStreamList.getVisibility() == View.GONE;
    binding.skLiveStreamList.setVisibility(expanded ? View.VISIBLE : View.GONE);
    binding.skFabLiveStream.setImageResource(
        expanded ? R.drawable.sk_ic_close_red : R.drawable.sk_ic_live_stream);
    binding.skLiveStreamLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
    if (expanded) {
      binding.skFabLiveStream.setBackgroundTintList(
          ColorStateList.valueOf(getResources().getColor(R.color.sk_white)));
      // While the list is open the overlay is a translucent black, and tapping it closes the list
      // again.
      binding.skLiveStreamLayout.setBackgroundColor(Color.parseColor("#80000000"));
      binding.skLiveStreamLayout.setOnClickListener(v -> {
        toggleList();
      });
    } else {
      // Collapsing hides the overlay but leaves its click listener in place; the button goes back
      // to the accent tint and the live stream icon.
      binding.skFabLiveStream.setBackgroundTintList(
          ColorStateList.valueOf(getResources().getColor(R.color.sk_colorAccent)));
    }
  }

  private void startLiveStream(String videoId) {
    Intent intent = new Intent(getContext(), YoutubeLiveStreamActivity.class);
    // The player activity reads the stream from the "video_id" extra.
    intent.putExtra("video_id", videoId);
    startActivity(intent);
  }

  /**
   * Marks exactly the dot at selectedDot as selected and clears all the others. An index outside
   * the list leaves every dot unselected.
   */
  private void selectDot(int selectedDot) {
         for (int i = 0; i < dotsView.size(); i++) {
           if (i != selectedDot){
             dotsView.get(i).setSelected(false);
           }
           else {
             dotsView.get(i).setSelected(true);
           }
         }
  }

  /**
   * Because the subscription is sticky, an event posted before this fragment registers is still
   * delivered. Removing it stops it from being delivered again on the next registration, and start
   * reloads the data that the observers then redraw.
   */
  @Subscribe (sticky = true, threadMode = ThreadMode.MAIN)
  public void refreshPage(RefreshHomeEvent event) {
    EventBus.getDefault().removeStickyEvent(event);
    viewModel.getValue().start(getContext());
    Timber.d("Home page refreshed");
  }

  /**
   * Adds an optional type header and then one course card to the container, styled by progress,
   * completion and lock state.
   */
  private void inflateNormalCourseItem(CoursePOJO courseItem, LinearLayout container, LayoutInflater inflater, HashSet<Integer> uniqueTypes) {
    // HashSet.add returns true only the first time a type is seen, so the header is added at most
    // once per type.
    if (uniqueTypes.add(courseItem.getCourseType())) {
      TextView view =  (TextView) inflater.inflate(R.layout.sk_home_page_course_type_text, container, false);
      view.setText(courseItem.getCourseTypeText());
      container.addView(view);
    }

    View view = inflater.inflate(R.layout.sk_home_page_normal_course_list_item, container, false);
    TextView title = view.findViewById(R.id.course_list_item_title);
    title.setText(courseItem.getName());
    TextView description = view.findViewById(R.id.course_list_item_desc);
    description.setText(courseItem.getDescription());
    TextView duration = view.findViewById(R.id.course_list_item_duration_text);
    duration.setText(courseItem.getDuration());
    TextView totalBytes = view.findViewById(R.id.tv_total_bytes);
    TextView totalQuizzes = view.findViewById(R.id.tv_total_quizzes);
    int progress = getCourseProgress(courseItem.getCourseProgress());
    // The stored completion flag loses to the computed progress and is cleared on the course
    // object itself. For example, 3 of 4 subtopics gives 75, so a course marked complete shows as
    // not complete.
    if (progress != 100 && courseItem.isComplete()) {
      courseItem.setComplete(false);
    }
    ProgressBar courseProgress = view.findViewById(R.id.course_list_item_progress);
    courseProgress.setProgress(progress);
    // Zero progress hides the bar but keeps its space.
    if (progress == 0) {
      courseProgress.setVisibility(View.INVISIBLE);
    } else {
      courseProgress.setVisibility(View.VISIBLE);
    }
    // A completed course gets the cyan "completed" badge, and its bar is set to full but hidden.
    if (courseItem.isComplete()) {
      ((TextView) view.findViewById(R.id.tv_completed)).setText(R.string.sk_completed);
      view.findViewById(R.id.tv_completed).setBackgroundResource(R.drawable.sk_shape_round_cyan);
      view.findViewById(R.id.tv_completed).setVisibility(View.VISIBLE);
      courseProgress.setProgress(100);
      courseProgress.setVisibility(View.INVISIBLE);
    }
    // This check runs after the completion check, so a course that is both locked and complete
    // shows the locked badge and grey text and icons instead.
    if (courseItem.isLocked()) {
      ((TextView) view.findViewById(R.id.tv_completed)).setText(R.string.sk_locked);
      view.findViewById(R.id.tv_completed).setBackgroundResource(R.drawable.sk_shape_round_disabled_bg);
      view.findViewById(R.id.tv_completed).setVisibility(View.VISIBLE);
      courseProgress.setVisibility(View.INVISIBLE);
      title.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_course_locked));
      description.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_course_locked));
      duration.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_muted_black));
      totalBytes.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_muted_black));
      totalQuizzes.setTextColor(ContextCompat.getColor(getContext(), R.color.sk_muted_black));
      ((AppCompatImageView) view.findViewById(R.id.iv_course_list_item_duration))
          .setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
      ((AppCompatImageView) view.findViewById(R.id.iv_total_bytes))
          .setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
      ((AppCompatImageView) view.findViewById(R.id.iv_total_quizzes))
          .setColorFilter(ContextCompat.getColor(getContext(), R.color.sk_course_locked), PorterDuff.Mode.SRC_IN);
    }
    view.findViewById(R.id.course_list_item_click_layout).setOnClickListener(v -> {
          // The lock state is read at tap time, so a locked card shows a toast instead of opening
          // the topics screen.
          if (courseItem.isLocked()) {
            Utility.showToast(getContext(), R.string.sk_msg_course_locked, Toast.LENGTH_SHORT);
          } else {
            startTopicsActivity(courseItem);
          }
        }
    );
    // Byte and quiz counts are filled in through format strings from the resources.
    totalBytes.setText(String.format(getString(R.string.sk_value_bytes), courseItem.getTotalBytes()));
    totalQuizzes.setText(String.format(getString(R.string.sk_value_quizzes), courseItem.getTotalQuizzes()));
    container.addView(view);
  }

  /**
   * Returns the completed share of subtopics as a whole percentage. A course with no subtopics
   * counts as 100, which also avoids dividing by zero. Otherwise the value is truncated, so 2 of 3
   * gives 66.666 and then 66.
   */
  private int getCourseProgress(CourseProgress courseProgress) {
    int totalTopics = courseProgress.getTotalSubTopics();
    if (totalTopics == 0) {
      return 100;
    } else {
      return (int) (100 * (courseProgress.getCompletedSubTopics() * 1.0 / totalTopics));
    }
  }

  public void startNextSubTopicActivity(Context context, CoursePOJO coursePOJO) {
    // The observer removes itself on the first value, so each tap starts at most one activity even
    // if the id changes later. It is registered before findNextSubTopic runs so the answer is not
    // missed, and the id of an earlier tap is cleared first so that only this answer counts.
    viewModel.getValue().getNextSubTopicId().setValue(null);
    // The observer is tied to the fragment's own lifecycle, not the view's, and the context passed
    // in is captured for when the answer arrives.
    viewModel.getValue().getNextSubTopicId().observe(this, subTopicId -> {
      if (subTopicId == null) {
        return;
      }
      viewModel.getValue().getNextSubTopicId().removeObservers(this);
      // A positive id opens that subtopic with the course intro allowed. Zero or a negative id
      // falls back to the course's topics list.
      if (subTopicId > 0) {
        Intent intent =
            UnitDisplayActivity.getIntentUnitDisplayActivity(context, subTopicId, viewModel.getValue().getTopicId(), coursePOJO.getId());
        intent.putExtra("can_show_course_intro", true);
        startActivity(intent);
      } else {
        startTopicsActivity(coursePOJO);
      }
    });
    viewModel.getValue().findNextSubTopic(coursePOJO.getId());
  }

  public void startTopicsActivity(CoursePOJO coursePOJO) {
    // TopicsActivity receives the course through the "course_id" extra.
    Intent intent = new Intent(getContext(), TopicsActivity.class);
    intent.putExtra("course_id", coursePOJO.getId());
    startActivity(intent);
  }
}
