/*
 * Shows a course's topics and their subtopics in a RecyclerView, and marks subtopics as completed
 * when completion events arrive. onCreate applies the screenshot block, the toolbar, branding and
 * voiceover settings from the view model, then calls start with the course id. Each emission of
 * the topic list refreshes the course metadata, the title, the optional intro dialog and the
 * adapter. setRecyclerView subscribes to the static subtopic-completion stream, and
 * onSubTopicComplete updates the matching items in place. onDestroy disposes the subscription and,
 * when voiceover is on, releases the description speaker.
 */
package com.dalterix.dravirex.activity;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.adapter.TopicsAdapter;
import com.dalterix.dravirex.databinding.SkActivityTopicsBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.fragments.CourseIntroDialog;
import com.dalterix.dravirex.pojo.CourseIntroPojo;
import com.dalterix.dravirex.util.DescriptionSpeaker;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.TopicsActivityViewModel;
import com.dravirex.viewmodel.UnitDisplayActivityViewModel;
import com.dravirex.viewmodel.pojo.CoursePOJO;
import com.dravirex.viewmodel.pojo.SubTopic;
import com.dravirex.viewmodel.pojo.TopicWithSubTopicPojo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import kotlin.Lazy;

public class TopicsActivity extends BaseLocaleActivity {

	private SkActivityTopicsBinding binding;
	/**
	 * Lazily resolved through Koin, so the view model is created the first time getValue is called
	 * in onCreate.
	 */
	private Lazy<TopicsActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(TopicsActivityViewModel.class, this);
	private ArrayList<TopicWithSubTopicPojo> itemList;

	private TopicsAdapter adapter;
	private CoursePOJO metaCourse;
	private int courseId;
	private CompositeDisposable compositeDisposable = new CompositeDisposable();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When screenshots are blocked, FLAG_SECURE keeps the window out of screenshots and screen
		// recordings.
		if (viewModel.getValue().isScreenShotBlocked()) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		}

		binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_topics);

		Utility.changeStatusBarColor(this, R.color.sk_colorPrimaryDark);
		setSupportActionBar(binding.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		binding.toolbar.setTitleTextColor(Color.WHITE);
		// Runs after home-as-up is enabled, which is what gives the toolbar a navigation icon to
		// tint.
		binding.toolbar.getNavigationIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);


		//handle branding for toolbar logo
		viewModel.getValue().getBrandingEnabled().observe(this, isCourseBrandingEnabled -> {
			if (isCourseBrandingEnabled) {
				Glide.with(TopicsActivity.this)
						.load(viewModel.getValue().getBrandBandLogo())
						.into(binding.branding.layoutBrandingImage);
				binding.branding.layoutBranding.setVisibility(View.VISIBLE);
			} else {
				binding.branding.layoutBranding.setVisibility(View.GONE);
			}
		});

		//initialise descriptionSpeaker if voiceover is enabled for this course
		viewModel.getValue().getVoiceoverEnabled().observe(this, isVoiceoverEnabled -> {
			if (isVoiceoverEnabled) {
				// Only obtains the instance here; onDestroy releases it under the same voiceover
				// flag.
				DescriptionSpeaker.getsInstance(getApplicationContext());
			}
		});


		// Each emission replaces the list and builds a new adapter, so the completion handler
		// always works on the latest list.
		viewModel.getValue().getTopicsWithSubTopics().observe(this, topicWithSubTopicPojos -> {
			metaCourse = viewModel.getValue().getCoursePOJO();
			itemList = topicWithSubTopicPojos;
			setItemList();
			setRecyclerView();
		});

		// Uses course 1 when the intent carries no course_id.
		courseId = getIntent().getIntExtra("course_id", 1);
		viewModel.getValue().start(courseId);

	}

	@Override
	public boolean onSupportNavigateUp() {
		//This method is called when the up button is pressed.
		onBackPressed();
		return super.onSupportNavigateUp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		compositeDisposable.dispose();
		if (viewModel.getValue().getVoiceoverEnabled().getValue()) {
			DescriptionSpeaker.release();
		}
	}

	private void setItemList() {
		// Without course metadata, the screen shows an error and finishes.
		if (metaCourse == null) {
			Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
			finish();
			return;
		}

		// The intro dialog appears only when the view model asks for it and the intro text parses
		// into a CourseIntroPojo.
		if (viewModel.getValue().isShowCourseIntroDialog()) {
			CourseIntroPojo courseIntroPojo = CourseIntroPojo.from(metaCourse.getIntroText());
			if (courseIntroPojo != null) {
				(CourseIntroDialog.newInstance(metaCourse.getName(), courseIntroPojo)).show(getSupportFragmentManager(), "CourseIntroDialog");
			}
		}

		// The title keeps its default when the course name is empty or null.
		if (!TextUtils.isEmpty(metaCourse.getName())) {
			getSupportActionBar().setTitle(metaCourse.getName());
		}

	}

	private void setRecyclerView() {
		// The subscription of an earlier emission is disposed before a new one is added; the last is
		// disposed in onDestroy.
		compositeDisposable.clear();
		compositeDisposable.add(UnitDisplayActivityViewModel.subTopicCompleteObservable
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(this::onSubTopicComplete));

		//set topicsHeaderColors get from resources to adapter
		String[] topicsHeaderColors = getResources().getStringArray(R.array.sk_topics_header_colors);


		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		binding.activityTopicsRecyclerView.setLayoutManager(linearLayoutManager);
		binding.activityTopicsRecyclerView.setHasFixedSize(true);
		// Header colour strings from resources go to the adapter together with the course id and
		// the same list that onSubTopicComplete mutates.
		adapter = new TopicsAdapter(itemList, courseId, topicsHeaderColors);
		binding.activityTopicsRecyclerView.setAdapter(adapter);


	}

	private void onSubTopicComplete(int subTopicId) {
		//iterate over the list and find the corresponding subtopic
		for (int i = 0; i < itemList.size(); i++) {
			for (int j = 0; j < itemList.get(i).getSubTopicList().size(); j++) {
				SubTopic subTopic = itemList.get(i).getSubTopicList().get(j).getSubTopic();
				// Example: if subtopic id 7 is the second child of the first topic, it is marked
				// completed and child (0, 1) is redrawn. The break leaves only the inner loop, so
				// later topics are still searched.
				if (subTopic.getId() == subTopicId) {
					subTopic.setCompleted(true);
					adapter.notifyChildItemChange(i, j);
					break;
				}
			}

		}

	}


}
