/*
 * Turns each item of a sub-topic's mixed list into a page fragment chosen by the item's runtime
 * type, and records which fragment currently lives at each position. The pager calls getItem only
 * for a position that has no fragment yet; instantiateItem wraps the base call, so the map also
 * receives fragments restored by the fragment manager. destroyItem drops the entry, so the map
 * holds only the positions the pager currently keeps alive.
 */
package com.dalterix.dravirex.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dalterix.dravirex.content.active_content.fragment.FragmentActiveContentType5;
import com.dalterix.dravirex.content.active_content.fragment.FragmentActiveContentType6;
import com.dalterix.dravirex.content.fragments.FragmentPdf;
import com.dalterix.dravirex.content.fragments.FragmentPoster;
import com.dalterix.dravirex.content.fragments.FragmentPosterTTS;
import com.dalterix.dravirex.content.fragments.FragmentSpeciality;
import com.dalterix.dravirex.content.fragments.FragmentSubTopicEnd;
import com.dalterix.dravirex.feedback.FeedbackHostFragment;
import com.dalterix.dravirex.fragments.EmptyUnitFragment;
import com.dalterix.dravirex.quiz.FragmentQuizLanding;
import com.dravirex.viewmodel.pojo.ActiveContentPojo;
import com.dravirex.viewmodel.pojo.ContentPdfPojo;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.ContentPostersPojo;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;
import com.dravirex.viewmodel.pojo.UnitEndPojo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The pages of one sub-topic, one per item in order: posters (read aloud when voiceover is on),
 * PDFs, active content of templates 5 and 6, speciality pages, quizzes, feedback forms and the
 * unit end. An item with no page of its own shows EmptyUnitFragment. The adapter keeps the
 * fragment live at each position, restored ones included, for the activity to reach.
 */
public class UnitDisplayAdapter extends FragmentStatePagerAdapter {
    private final List<Object> allItemList;
    private final int topicId;
    private final int subTopicId;
    private final int courseId;
    private final boolean voiceoverEnabled;
    /**
     * Position to live fragment; filled in instantiateItem and emptied in destroyItem, so a
     * position missing here has no attached fragment at the moment.
     */
    private final Map<Integer, Fragment> dynamicFragmentsMap = new HashMap<>();

    public UnitDisplayAdapter(FragmentManager fm, List<Object> allItemList, int topicId, int subTopicId, int courseId, boolean voiceoverEnabled) {
        // The one-argument constructor keeps setUserVisibleHint calls, which the poster and
        // active-content pages react to.
        super(fm);
        this.allItemList = allItemList;
        this.topicId = topicId;
        this.subTopicId = subTopicId;
        this.courseId = courseId;
        this.voiceoverEnabled = voiceoverEnabled;
    }

    @Override
    public Fragment getItem(int position) {
        Object item = allItemList.get(position);
        // The type checks run in order, so an item matching more than one instanceof takes the
        // first branch; ActiveContentPojo is tested before ContentPojo.
        if (item instanceof ContentPostersPojo) {
            ContentPostersPojo poster = (ContentPostersPojo) item;
            // Only the read-aloud poster is given its position; the plain poster needs only the
            // item.
            return voiceoverEnabled ? FragmentPosterTTS.newInstance(poster, position) : FragmentPoster.newInstance(poster);
        } else if (item instanceof ContentPdfPojo) {
            return FragmentPdf.newInstance((ContentPdfPojo) item);
        } else if (item instanceof ActiveContentPojo) {
            ActiveContentPojo activeContent = (ActiveContentPojo) item;
            // Active content with any template other than 5 or 6 leaves this branch without
            // returning and falls through to EmptyUnitFragment.
            if (activeContent.getTemplateType() == 5) {
                return FragmentActiveContentType5.newInstance(activeContent);
            } else if (activeContent.getTemplateType() == 6) {
                return FragmentActiveContentType6.newInstance(activeContent);
            }
        } else if (item instanceof ContentPojo) {
            return FragmentSpeciality.newInstance((ContentPojo) item);
        } else if (item instanceof QuizUnitPojo) {
            return FragmentQuizLanding.newInstance((QuizUnitPojo) item);
        } else if (item instanceof FeedbackFormPojo) {
            return FeedbackHostFragment.newInstance(((FeedbackFormPojo) item).getFormId(), courseId, topicId, subTopicId);
        } else if (item instanceof UnitEndPojo) {
            return FragmentSubTopicEnd.newInstance(topicId, subTopicId, courseId);
        }
        // Reached for item types not listed above and for active content of other templates, so
        // getItem never returns null.
        return new EmptyUnitFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The base call returns the fragment it already holds for this position, or else the one
        // from getItem; recording either keeps the map right after a restore as well.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        dynamicFragmentsMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removed before the base call tears the fragment down, so the map never names a fragment
        // being destroyed.
        dynamicFragmentsMap.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return allItemList.size();
    }

    /**
     * Returns the live map itself, so callers see later changes and any write by a caller changes
     * what the adapter reports.
     */
    public Map<Integer, Fragment> getDynamicFragmentsMap() {
        return dynamicFragmentsMap;
    }
}
