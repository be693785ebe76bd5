/*
 * Shows one sub-topic as a swipeable sequence of pages and keeps the controls around the pager in
 * step with whichever page is current. The view model is started with the course, topic and
 * sub-topic ids from the launching intent. Each time it emits the combined item list, the pager
 * adapter is rebuilt, and page changes then run through onPageSelected, which records visits,
 * updates progress, navigation buttons, swipe locks and voice controls. One ExoPlayer, built in
 * onResume and released in onStop, is handed to poster and active-content pages for voice
 * playback, and its end of playback can advance the pager. Text-to-speech callbacks, a sticky
 * EventBus event and the next button can also move to the next page, and reaching the last page or
 * leaving early reports timing to the view model.
 */
package com.dalterix.dravirex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.UnitDisplayAdapter;
import com.dalterix.dravirex.content.active_content.ActiveContentStatus;
import com.dalterix.dravirex.content.active_content.BaseActiveContentFragment;
import com.dalterix.dravirex.content.fragments.FragmentPdf;
import com.dalterix.dravirex.content.fragments.FragmentPoster;
import com.dalterix.dravirex.content.fragments.FragmentSpeciality;
import com.dalterix.dravirex.content.fragments.FragmentSubTopicEnd;
import com.dalterix.dravirex.databinding.SkActivityUnitDisplayBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.events.EventSwipeToNextPage;
import com.dalterix.dravirex.fragments.CourseIntroDialog;
import com.dalterix.dravirex.fragments.EmptyUnitFragment;
import com.dalterix.dravirex.fragments.SwipeGestureDialog;
import com.dalterix.dravirex.pojo.CourseIntroPojo;
import com.dalterix.dravirex.quiz.FragmentQuizLanding;
import com.dalterix.dravirex.util.DescriptionSpeaker;
import com.dalterix.dravirex.util.HomeUtil;
import com.dalterix.dravirex.util.SwipeGestureCountDownTimer;
import com.dalterix.dravirex.util.Utility;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.dravirex.viewmodel.TopicsActivityViewModel;
import com.dravirex.viewmodel.UnitDisplayActivityViewModel;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;
import com.dravirex.viewmodel.pojo.ContentUnitPojo;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.dravirex.viewmodel.pojo.UnitPojo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Registers itself as the pager's page-change listener, so currentPage, lastPage and
 * viewpagerCurrentState below are kept current by the pager's own callbacks.
 */
public class UnitDisplayActivity extends BaseLogoutActivity implements ViewPager.OnPageChangeListener, SwipeClickListener {
    private static final String TAG = "UnitDisplayActivity";
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_SUB_TOPIC_ID = "sub_topic_id";
    public static final String EXTRA_COURSE_ID = "course_id";
    /**
     * Only the presence of this extra is checked, in showCourseIntro; its value is never read.
     */
    public static final String EXTRA_CAN_SHOW_COURSE_INTRO = "can_show_course_intro";

    private SkActivityUnitDisplayBinding binding;

    /**
     * Items for every page in pager order, so a pager position indexes this list directly; it is
     * replaced on each emission from the view model.
     */
    private List<Object> allItemList;
    /**
     * Content items only, a subset of allItemList; a page's place in this list drives the progress
     * bar percentage.
     */
    private ArrayList<ContentPojo> contentList;
    private List<UnitPojo> unitList;
    private int currentPage;
    /**
     * Position that was current before the latest selection; displayToastForLandscapePoster
     * compares against it to act only when moving forward or staying.
     */
    private int lastPage;
    /**
     * Swipe locks are only recomputed while this equals SCROLL_STATE_SETTLING, and starting from
     * that value lets the first call, made before any scroll, apply the locks for page 0.
     */
    private int viewpagerCurrentState = ViewPager.SCROLL_STATE_SETTLING;
    private SimpleExoPlayer exoPlayer;
    /**
     * Set true when the user starts voice and false when they pause or the activity stops; it is
     * passed to each voice page and decides whether the pager advances when playback ends.
     */
    private boolean isAutoPlayForVoicePosters = false;
    /**
     * Taken from the intent first, then overwritten with the view model's value on every item-list
     * emission.
     */
    private int subTopicId;
    private Lazy<UnitDisplayActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(UnitDisplayActivityViewModel.class, this);
    private boolean lastPageReached = false;
    private Handler swipePageHandler;
    /**
     * Kept as one instance because Handler.removeCallbacks matches by reference; a fresh lambda
     * per call could never be cancelled.
     */
    private Runnable swipeToNextPageRunnable = this::swipeToNextPage;

    /**
     * The intent built here has no EXTRA_CAN_SHOW_COURSE_INTRO, so the course intro dialog is
     * never shown for launches through this method.
     */
    public static void startUnitDisplayActivity(Context context, int subTopicId, int topicId, int courseId) {
        context.startActivity(getIntentUnitDisplayActivity(context, subTopicId, topicId, courseId));
    }

    public static Intent getIntentUnitDisplayActivity(Context context, int subTopicId, int topicId, int courseId) {
        Intent intent = new Intent(context, UnitDisplayActivity.class);
        intent.putExtra(EXTRA_SUB_TOPIC_ID, subTopicId);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_COURSE_ID, courseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays, and it
        // is set before initActivityAndFields inflates the layout.
        if (viewModel.getValue().isScreenShotBlocked()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The no-argument Handler binds to the looper of the thread running onCreate, the main
        // thread, so delayed auto-advance touches the pager on the UI thread.
        swipePageHandler = new Handler();
        initActivityAndFields();
    }

    private void initActivityAndFields() {
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_unit_display);
        Utility.changeStatusBarColor(this, R.color.sk_colorNearlyBlack);
        // A maximum of 100 lets the progress values computed below be plain percentages.
        binding.unitDisplayProgressBar.setMax(100);
        // Without a sub-topic id there is nothing to load, so the activity shows an error toast
        // and finishes; the topic and course ids fall back to 1 if absent.
        if (getIntent().hasExtra(EXTRA_SUB_TOPIC_ID)) {
            subTopicId = getIntent().getIntExtra(EXTRA_SUB_TOPIC_ID, 1);
            int topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 1);
            int courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 1);
            // This observer can fire more than once; each emission rebuilds the adapter and resets
            // the page-0 swipe locks, progress and click listeners from the new lists.
            viewModel.getValue().getAllItemsData().observe(this, allItemList -> {
                this.allItemList = allItemList;
                unitList = viewModel.getValue().getUnitList();
                contentList = viewModel.getValue().getContentList();
                subTopicId = viewModel.getValue().getSubTopicId();
                showCourseIntro(viewModel.getValue().getCoursePOJO());
                binding.unitDisplayActivityContainer.setBackgroundColor(ContextCompat.getColor(UnitDisplayActivity.this, R.color.sk_poster_background_color));
                setupViewPagerAdapter(topicId, courseId);
                disableSwipingIfRequired(0, viewpagerCurrentState);
                setProgressToProgressbar();
                setClickListeners();
            });
            // INVISIBLE rather than GONE keeps the refresh icon's space, so the bottom bar layout
            // does not shift when it is toggled.
            viewModel.getValue().getIsRefreshForPosterEnabled().observe(this, show -> binding.refreshIv.setVisibility(show ? View.VISIBLE : View.INVISIBLE));
            // Each true emission starts one ten-second swipe-help timer and then calls
            // updateShouldShowSwipeHelp on the view model.
            viewModel.getValue().getSwipeHelpEnabled().observe(this, show -> {
                if (show) {
                    startSwipeGestureTimer();
                    viewModel.getValue().updateShouldShowSwipeHelp();
                }
            });
            viewModel.getValue().getCourseNotFound().observe(this, courseNotFound -> {
                // The null check guards the unboxing of the Boolean before it is tested.
                if (courseNotFound != null && courseNotFound) {
                    Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
                    finish();
                }
            });
            // Called after all observers are registered.
            viewModel.getValue().start(courseId, topicId, subTopicId);
        } else {
            Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
            finish();
        }
    }

    private void setupViewPagerAdapter(int topicId, int courseId) {
        UnitDisplayAdapter dynamicPageAdapter = new UnitDisplayAdapter(getSupportFragmentManager(), allItemList, topicId, subTopicId, courseId, viewModel.getValue().isVoiceoverEnabled());
        // ViewPager keeps up to four pages on each side of the current one attached instead of
        // destroying them.
        binding.viewpager.setOffscreenPageLimit(4);
        binding.viewpager.setAdapter(dynamicPageAdapter);
        // Removed first, so a later emission of the item list does not add this listener twice.
        binding.viewpager.removeOnPageChangeListener(this);
        binding.viewpager.addOnPageChangeListener(this);
        // ViewPager does not call onPageSelected for the initial page, so page 0 is selected by
        // hand once the pager has been laid out; the empty check avoids an out-of-range get(0).
        binding.viewpager.post(() -> {
            if(!allItemList.isEmpty()) {
                onPageSelected(0);
            }
        });
    }

    private void showCourseIntro(CoursePOJO coursePOJO) {
        // Both the extra and the course and app config checks must pass; if CourseIntroPojo.from
        // yields null, no dialog is shown.
        if (getIntent().hasExtra(EXTRA_CAN_SHOW_COURSE_INTRO) && TopicsActivityViewModel.shouldShowCourseIntroDialog(coursePOJO, viewModel.getValue().getAppConfig())) {
            CourseIntroPojo courseIntroPojo = CourseIntroPojo.from(coursePOJO.getIntroText());
            if (courseIntroPojo != null) {
                CourseIntroDialog.newInstance(coursePOJO.getName(), courseIntroPojo)
                        .show(getSupportFragmentManager(), "CourseIntroDialog");
            }
        }
    }

    private void setClickListeners() {
        //Click Listeners
        binding.goLeftIv.setOnClickListener(v ->
                binding.viewpager.setCurrentItem(currentPage - 1, true));
        binding.goRightIv.setOnClickListener(v ->
                binding.viewpager.setCurrentItem(currentPage + 1, true));
        binding.closeIv.setOnClickListener(v -> onBackPressed());
        binding.refreshIv.setOnClickListener(v -> refreshImage());
        binding.expandIv.setOnClickListener(v -> goFullScreen());
        binding.shareIv.setOnClickListener(v -> shareContent());
        binding.playVoiceIv.setOnClickListener(v -> playVoiceForPoster());
    }

    private void goFullScreen() {
        // The adapter's fragment map is looked up by currentPage; a missing entry or any fragment
        // other than a poster leaves the click without effect.
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(currentPage);
        if (currentPageFragment instanceof FragmentPoster) {
            ((FragmentPoster) currentPageFragment).goFullScreen();
        }
    }

    private void shareContent() {
        // Sharing is dispatched by the current fragment's type, and other page types ignore the
        // click.
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(currentPage);
        if (currentPageFragment instanceof FragmentPoster) {
            ((FragmentPoster) currentPageFragment).sharePoster();
        } else if (currentPageFragment instanceof FragmentSpeciality) {
            ((FragmentSpeciality) currentPageFragment).shareVideoLink();
        } else if (currentPageFragment instanceof FragmentPdf){
            ((FragmentPdf) currentPageFragment).sharePdf();
        }
    }

    /**
     * Works as a three-state toggle. Trace: first tap with no ready player sets autoplay on, shows
     * the pause icon and asks the page to start its voice on the shared player; a tap while ready
     * and playing pauses, turns autoplay off and shows play; a tap while ready and paused resumes
     * and turns autoplay back on.
     */
    private void playVoiceForPoster() {
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(currentPage);
        if (currentPageFragment instanceof FragmentPoster || currentPageFragment instanceof BaseActiveContentFragment) {
            if (isVoicePlaying()) {
                isAutoPlayForVoicePosters = false;
                stopPlaying();
                Utility.loadImage(binding.playVoiceIv, R.drawable.sk_ic_play);
            } else if (isVoicePaused()) {
                isAutoPlayForVoicePosters = true;
                startPlaying();
                Utility.loadImage(binding.playVoiceIv, R.drawable.sk_ic_pause);
            } else {
                //player is null or player is suspended
                isAutoPlayForVoicePosters = true;
                Utility.loadImage(binding.playVoiceIv, R.drawable.sk_ic_pause);
                if (currentPageFragment instanceof FragmentPoster) {
                    ((FragmentPoster) currentPageFragment).startVoiceContent(exoPlayer, isAutoPlayForVoicePosters);
                } else {
                    ((BaseActiveContentFragment) currentPageFragment).startVoiceContent(exoPlayer,isAutoPlayForVoicePosters);
                }
            }
        }
    }

    /**
     * Runs on every page selection and shows the voice controls only on poster or active-content
     * pages that report voice content. The current autoplay flag is passed on, so once the user
     * has started voice, later voice pages receive true.
     */
    private void toggleVoiceButtonAndStartPlaying() {
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(currentPage);
        if (currentPageFragment instanceof FragmentPoster) {
            if (((FragmentPoster) currentPageFragment).isVoiceContentAvailable()) {
                binding.voiceParent.setVisibility(View.VISIBLE);
                ((FragmentPoster) currentPageFragment).startVoiceContent(exoPlayer, isAutoPlayForVoicePosters);
            } else {
                binding.voiceParent.setVisibility(View.GONE);
            }
        } else if (currentPageFragment instanceof BaseActiveContentFragment) {
            if (((BaseActiveContentFragment) currentPageFragment).isVoiceContentAvailable()) {
                binding.voiceParent.setVisibility(View.VISIBLE);
                ((BaseActiveContentFragment) currentPageFragment).startVoiceContent(exoPlayer, isAutoPlayForVoicePosters);
            } else {
                binding.voiceParent.setVisibility(View.GONE);
            }
        } else {
            binding.voiceParent.setVisibility(View.GONE);
        }
    }

    private boolean isVoicePlaying() {
        // Playing and paused are told apart only in STATE_READY; idle, buffering or ended count as
        // neither and fall through to the start branch in playVoiceForPoster.
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady();
    }

    private boolean isVoicePaused() {
        return exoPlayer != null && exoPlayer.getPlaybackState() == Player.STATE_READY && !exoPlayer.getPlayWhenReady();
    }

    private void startPlaying() {
        // The player is null between onStop releasing it and onResume rebuilding it, so both
        // playback helpers do nothing then.
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setPlayWhenReady(true);
    }

    private void stopPlaying() {
        if (exoPlayer == null) {
            return;
        }
        exoPlayer.setPlayWhenReady(false);
    }

    private void refreshImage() {
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(currentPage);
        // Posters reload their image, and active-content pages rebind their data.
        if (currentPageFragment instanceof FragmentPoster) {
            ((FragmentPoster) currentPageFragment).forceRefreshPoster();
        } else if (currentPageFragment instanceof BaseActiveContentFragment) {
            ((BaseActiveContentFragment) currentPageFragment).bindData();
        }
    }

    /**
     * Hides the progress and bottom bars on quiz pages; in onPageSelected setPageNumberIfRequired
     * runs right after, so its content check has the final say over their visibility.
     */
    public void changeBackgroundImage(int currentPage) {
        if (allItemList.get(currentPage) instanceof QuizUnitPojo) {
            binding.progressLayout.setVisibility(View.GONE);
            binding.bottomNavigationView.setVisibility(View.GONE);
        } else {
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.bottomNavigationView.setVisibility(View.VISIBLE);
            binding.unitDisplayActivityContainer.setBackgroundColor(ContextCompat.getColor(UnitDisplayActivity.this, R.color.sk_poster_background_color));
        }
    }

    /**
     * Sets the initial progress as the first of the content items, only when the first unit is a
     * content unit; with 4 content items, 100 / 4.0 gives 25.
     */
    private void setProgressToProgressbar() {
        if (contentList.size() != 0) {
            if (unitList.get(0) instanceof ContentUnitPojo) {
                int progress = (int) (100 / (float) contentList.size());
                binding.unitDisplayProgressBar.setProgress(progress);
            }
        }
    }

    public void toggleVoiceProgressBar(boolean show) {
        if (show) {
            binding.voiceProgressBar.setVisibility(View.VISIBLE);
        } else {
            // GONE frees the indicator's space instead of leaving a blank area.
            binding.voiceProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The scroll offset feeds the progress bar fade during a drag.
        hideOrShowBottomBarBasedOnPage(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // Active-content pages are told to play their animation only once they become current.
        if (allItemList.get(position) instanceof ActiveContentPojo) {
            Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(position);
            if (currentPageFragment instanceof BaseActiveContentFragment) {
                Timber.d("current active content template: %s", currentPageFragment.getClass().getSimpleName());
                // The status is read from the fragment's LiveData and posted back after
                // setPlayAnimation(true); postValue delivers it on the main thread later.
                ActiveContentStatus value = ((BaseActiveContentFragment) currentPageFragment).getImageLoadStatus().getValue();
                ((BaseActiveContentFragment) currentPageFragment).getImageLoadStatus().postValue(
                        value.setPlayAnimation(true)
                );
            }
        }
        // Looked up again here because this check applies to every item type, not just active
        // content.
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(position);
        if(currentPageFragment!=null && currentPageFragment instanceof FragmentQuizLanding) {
            ((FragmentQuizLanding)currentPageFragment).revealShow();
        }
        if (allItemList.get(position) instanceof ContentPostersPojo) {
            // Poster and PDF pages are recorded as visited each time they are selected, by their
            // ids.
            viewModel.getValue().addPosterVisited(((ContentPostersPojo) allItemList.get(position)).getId());
        }
        if (allItemList.get(position) instanceof ContentPdfPojo) {
            viewModel.getValue().addPdfVisited(((ContentPdfPojo) allItemList.get(position)).getId());
        }
        // lastPage must take the old value before currentPage is overwritten.
        lastPage = currentPage;
        currentPage = position;
        // Any pending auto-advance from text-to-speech belongs to the page being left, so it is
        // cancelled here. The page that is already current keeps its own.
        if (lastPage != currentPage) swipePageHandler.removeCallbacks(swipeToNextPageRunnable);
        disableSwipingIfRequired(currentPage, viewpagerCurrentState);
        changeBackgroundImage(position);
        setPageNumberIfRequired(position);
        onLastPageSelected(position);
        toggleViewPagerNavigationButtons(position);
        displayToastForLandscapePoster(position);
        // The shared player is stopped first so the previous page's audio does not keep playing
        // over the new page's voice content.
        stopPlaying();
        toggleVoiceButtonAndStartPlaying();
    }

    /**
     * Shows the tap-to-expand message on the first of a run of display-0 posters when moving
     * forward. Trace with [Quiz, Poster(0), Poster(0)]: at position 1 the previous item is a quiz,
     * so the message shows; at position 2 the previous item is also a display-0 poster, so it
     * returns early. A display-0 poster at position 0 has no previous item and always qualifies.
     */
    private void displayToastForLandscapePoster(int position) {
        Object pojo = allItemList.get(position);
        if (pojo instanceof ContentPostersPojo && ((ContentPostersPojo) pojo).getDisplay() == 0) {
            //display landscape toast in landscape pages
            Object previousItem = position > 0 ? allItemList.get(position - 1) : null;
            if (previousItem != null) {
                boolean landscapeAdded =
                        (previousItem instanceof ContentPostersPojo && ((ContentPostersPojo) previousItem).getDisplay() != 0) || !(previousItem instanceof ContentPostersPojo);
                //toast has been added to the poster before
                if(!landscapeAdded) return;
            }
            //adding toast
            Fragment fragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(position);
            if (fragment instanceof FragmentPoster) {
                // Only when moving forward or staying put, so stepping back onto the poster does
                // not repeat the message.
                if (position >= lastPage ) {
                    ((FragmentPoster) fragment).showTapToExpandMessage();
                }
            }
        }
    }

    private void toggleViewPagerNavigationButtons(int position) {
        Fragment currentPageFragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(position);
        // Share starts hidden on every page and is shown only for poster, speciality or PDF pages
        // when the remote config's shareButton is on.
        binding.shareIv.setVisibility(View.GONE);
        // Refresh and expand are dimmed to 30% and disabled on pages that cannot use them, instead
        // of being hidden.
        if (currentPageFragment instanceof FragmentPoster || currentPageFragment instanceof BaseActiveContentFragment) {
            binding.refreshIv.setEnabled(true);
            binding.expandIv.setEnabled(true);
            binding.refreshIv.setAlpha(1f);
            binding.expandIv.setAlpha(1f);
        } else {
            binding.refreshIv.setEnabled(false);
            binding.expandIv.setEnabled(false);
            binding.refreshIv.setAlpha(0.3f);
            binding.expandIv.setAlpha(0.3f);
        }
        if (currentPageFragment instanceof FragmentPoster || currentPageFragment instanceof FragmentSpeciality || currentPageFragment instanceof FragmentPdf) {
            binding.shareIv.setVisibility(viewModel.getValue().getAppConfig().remoteAppConfig.shareButton ? View.VISIBLE : View.GONE);
        }
        // Mirrors the swipe lock in disableSwipingIfRequired, so the arrow cannot go back into a
        // quiz that the swipe gesture also blocks.
        if (position >= 1 && allItemList.get(position - 1) instanceof QuizUnitPojo) {
            //disable left button after a quiz
            binding.goLeftIv.setEnabled(false);
            binding.goLeftIv.setAlpha(0.3f);
        } else {
            binding.goLeftIv.setEnabled(true);
            binding.goLeftIv.setAlpha(1f);
        }
        if (position == 0) {
            //hide left button on the first page
            binding.goLeftIv.setVisibility(View.INVISIBLE);
        } else {
            binding.goLeftIv.setVisibility(View.VISIBLE);
        }
        // On the last page the right arrow is hidden; INVISIBLE keeps its space in the bar.
        if (position == allItemList.size() - 1) {
            binding.goRightIv.setVisibility(View.INVISIBLE);
        } else {
            binding.goRightIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Recorded for disableSwipingIfRequired, which acts only in the settling state.
        viewpagerCurrentState = state;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked first so getsInstance is reached only when an instance already exists; speech
        // stops both on pause and when the user leaves the app.
        if (!DescriptionSpeaker.isInstanceNull()) {
            DescriptionSpeaker.getsInstance(this).stopOnUserLeaveHint();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (!DescriptionSpeaker.isInstanceNull()) {
            DescriptionSpeaker.getsInstance(this).stopOnUserLeaveHint();
        }
    }

    /**
     * Fades the progress bar while dragging across a boundary between content and non-content
     * pages. A forward drag has position equal to currentPage with a positive offset; a backward
     * drag reports currentPage - 1. Dragging from content to a quiz at offset 0.25 gives alpha
     * 0.75. In both branches position + 1 is at most currentPage or has a page being scrolled to,
     * so the lookup stays in range.
     */
    private void hideOrShowBottomBarBasedOnPage(int position, float positionOffset) {
        if (position == currentPage && positionOffset > 0) {
            if (allItemList.get(position) instanceof ContentPojo && !(allItemList.get(position + 1) instanceof ContentPojo)) {
                binding.unitDisplayProgressBar.setAlpha(1 - positionOffset);
            } else if (!(allItemList.get(position) instanceof ContentPojo) && (allItemList.get(position + 1) instanceof ContentPojo)) {
                binding.unitDisplayProgressBar.setAlpha(positionOffset);
            }
        } else if (position == currentPage - 1) {
            if (allItemList.get(position) instanceof ContentPojo && !(allItemList.get(position + 1) instanceof ContentPojo)) {
                binding.unitDisplayProgressBar.setAlpha(1 - positionOffset);
            } else if (!(allItemList.get(position) instanceof ContentPojo) && (allItemList.get(position + 1) instanceof ContentPojo)) {
                binding.unitDisplayProgressBar.setAlpha(positionOffset);
            }
        }
    }

    /**
     * Counts the sub-topic as finished only when the last page is not an EmptyUnitFragment.
     * Reselecting the last page repeats the timestamp and view model call; the end fragment gets
     * analytics data only while attached.
     */
    private void onLastPageSelected(int position) {
        if (position == allItemList.size() - 1) {
            Fragment fragment = ((UnitDisplayAdapter) binding.viewpager.getAdapter()).getDynamicFragmentsMap().get(position);
            if (fragment instanceof EmptyUnitFragment)
                return;
            // Once set, onStop no longer sends the quit event.
            lastPageReached = true;
            viewModel.getValue().setTimeSpentToCompleteSubTopic(System.currentTimeMillis());
            viewModel.getValue().onLastPageSelected();
            if (fragment instanceof FragmentSubTopicEnd && !fragment.isDetached()) {
                ((FragmentSubTopicEnd) fragment).onSubTopicEnd(viewModel.getValue().getAnalyticsData());
            }
        }
    }

    /**
     * Swipe locks by page type: left is blocked right after a quiz, right is blocked on a feedback
     * form, and both are blocked on unit end and quiz pages. With [Content, Quiz, Content], index
     * 1 blocks both directions and index 2 blocks only left. The size check guards the get calls.
     */
    private void disableSwipingIfRequired(int position, int currentState) {
        //disable viewpager swipe right after quiz, and any unit end page.
        if (position < allItemList.size() && currentState == ViewPager.SCROLL_STATE_SETTLING) {
            if (position - 1 >= 0 && allItemList.get(position - 1) instanceof QuizUnitPojo) {
                binding.viewpager.setLeft_swipe_enabled(false);
            } else {
                binding.viewpager.setLeft_swipe_enabled(true);
            }
            if (allItemList.get(position) instanceof FeedbackFormPojo) {
                binding.viewpager.setRight_swipe_enabled(false);
            } else if (allItemList.get(position) instanceof UnitEndPojo || allItemList.get(position) instanceof QuizUnitPojo) {
                binding.viewpager.setRight_swipe_enabled(false);
                binding.viewpager.setLeft_swipe_enabled(false);
            } else {
                binding.viewpager.setRight_swipe_enabled(true);
            }
        }
    }

    /**
     * Progress is the 1-based place in contentList as a percentage: with 4 content items, the item
     * at index 2 gives 3 * 100 / 4 = 75. An item missing from contentList gets indexOf -1 and so
     * 0%.
     */
    private void setPageNumberIfRequired(int position) {
        if (allItemList.get(position) instanceof ContentPojo) {
            int currentItem = 1 + contentList.indexOf(allItemList.get(position));
            int progress = (int) ((currentItem * 100) / (float) contentList.size());
            binding.unitDisplayProgressBar.setProgress(progress);
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.bottomNavigationView.setVisibility(View.VISIBLE);
        } else {
            binding.progressLayout.setVisibility(View.GONE);
            binding.bottomNavigationView.setVisibility(View.GONE);
        }
    }

    public void nextButtonClicked(View view) {
        // Advances only from content pages; other page types ignore the button.
        if (allItemList.get(currentPage) instanceof ContentPojo) {
            swipeToNextPage();
        }
    }

    private boolean isNotLastItem() {
        return currentPage + 1 < allItemList.size();
    }

    /**
     * Being sticky, the event is delivered even if it was posted before this subscriber
     * registered. It is removed after handling so it is not delivered again, and right swipe is
     * re-enabled because the quiz page had locked it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSkipQuizClicked(EventSwipeToNextPage event) {
        binding.viewpager.setRight_swipe_enabled(true);
        swipeToNextPage();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onTTSDone(int position, int delayMillis) {
        // The page advances automatically after the delay the page asks for (in ms), but only if
        // the user turned speech on and is still on the page that spoke. Otherwise any pending
        // advance is dropped.
        if (viewModel.getValue().isTTSButtonClicked() && position == currentPage) {
            swipePageHandler.postDelayed(swipeToNextPageRunnable, delayMillis);
        } else {
            swipePageHandler.removeCallbacks(swipeToNextPageRunnable);
        }
    }

    public void swipeToNextPage() {
        // Does nothing on the last page, so repeated triggers never ask the pager for an index
        // past the end.
        if (isNotLastItem())
            binding.viewpager.setCurrentItem(currentPage + 1, true);
    }

    private void startSwipeGestureTimer() {
        // Counts down ten seconds from the page current at start, stored as pageNo; the one-second
        // ticks do nothing.
        new SwipeGestureCountDownTimer(currentPage, 10000L, 1000L) {
            @Override
            public void onFinish() {
                try {
                    // The hint is dropped if the user has moved to another page or there are no
                    // items.
                    if (pageNo != currentPage || allItemList.isEmpty()) {
                        return;
                    }
                    // The swipe hint appears only on content pages or on quizzes already
                    // completed.
                    if ((allItemList.get(currentPage) instanceof ContentPojo)
                            || (allItemList.get(currentPage) instanceof QuizUnitPojo && ((QuizUnitPojo) allItemList.get(currentPage)).isCompleted())) {
                        SwipeGestureDialog
                                .newInstance()
                                .show(getSupportFragmentManager(), "swipe_dialog");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }

    private void initializePlayer() {
        // Built only when absent, so repeated onResume calls reuse the same player until onStop
        // releases it.
        if (exoPlayer == null) {
            exoPlayer = new SimpleExoPlayer.Builder(this).build();
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            break;
                        case Player.STATE_BUFFERING:
                            break;
                        case Player.STATE_READY:
                            break;
                        case Player.STATE_ENDED:
                            // On end, playback is stopped and rewound so the next play starts from
                            // the beginning, and the pager advances if autoplay is on and a next
                            // page exists.
                            exoPlayer.stop();
                            exoPlayer.seekTo(0);
                            if (isAutoPlayForVoicePosters && (currentPage + 1) < allItemList.size()) {
                                binding.viewpager.setCurrentItem(currentPage + 1, true);
                            }
                    }
                }
            });
        }
    }

    private void releasePlayer() {
        if (exoPlayer != null) {
            exoPlayer.release();
            // Nulling the field lets initializePlayer build a new player on the next resume and
            // makes the null guards skip playback in between.
            exoPlayer = null;
        }
    }

    /**
     * The three methods below only forward progress counts to the view model.
     */
    public void addVideoPlayed(int id) {
        viewModel.getValue().addVideoPlayed(id);
    }

    public void incrementQuizFinished() {
        viewModel.getValue().incrementQuizFinished();
    }

    public void incrementQuestionFinished() {
        viewModel.getValue().incrementQuestionFinished();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initializePlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Autoplay and the play icon are reset, so returning to the screen needs a fresh tap to
        // start voice.
        isAutoPlayForVoicePosters = false;
        Utility.loadImage(binding.playVoiceIv, R.drawable.sk_ic_play);
        stopPlaying();
        releasePlayer();
        // Leaving before the last page records the time and reports the sub-topic as quit.
        if (!lastPageReached) {
            viewModel.getValue().setTimeSpentToCompleteSubTopic(System.currentTimeMillis());
            viewModel.getValue().sendEventOnSubtopicQuit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after the activity has handled the back press.
        HomeUtil.sendRefreshHomeEvent();
    }
}
