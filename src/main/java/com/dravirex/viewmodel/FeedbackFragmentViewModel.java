/*
 * Loads a feedback form from the content database and publishes it as LiveData, saves a user's
 * answers to the user database, and marks a unit complete. Form loading and answer saving run on
 * the RxJava io scheduler and are tracked in one CompositeDisposable, and the loaded form is set
 * back on the main thread. A caller renders with renderForm, observes getFeedbackFormData, submits
 * through checkForm, and may then call completeUnit.
 */
package com.dravirex.viewmodel;

import android.text.TextUtils;

import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.Constants;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaFeedback;
import com.dravirex.data.model.MetaFeedbackForm;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.viewmodel.pojo.FeedbackFormPojo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class FeedbackFragmentViewModel extends ViewModel {
    
    private MutableLiveData<FeedbackFormPojo> feedbackFormData = new MutableLiveData<>();

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ContentDbHandler contentDbHandler;
    private UserSpecificDbHandler userSpecificDbHandler;

    public FeedbackFragmentViewModel(ContentDbHandler contentDbHandler, UserSpecificDbHandler userSpecificDbHandler) {
        this.contentDbHandler = contentDbHandler;
        this.userSpecificDbHandler = userSpecificDbHandler;
    }

    /**
     * Reads the form off the main thread; setValue is reached only after observeOn switches to the
     * main thread, which LiveData.setValue requires.
     */
    public void renderForm(int formId) {
        Observable<MetaFeedbackForm> metaFeedbackFormObservable = Observable.fromCallable(() -> {
            return MetaFeedbackForm.getMetaFeedbackForm(contentDbHandler, formId);
        });

        compositeDisposable.add(metaFeedbackFormObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((formFeedback) -> {
                    feedbackFormData.setValue(new FeedbackFormPojo(formFeedback));
                }));
    }

    /**
     * Returns at once. True means an attempted answer was handed to a background save whose
     * outcome is not awaited; false means nothing was saved because the feedback is not attempted.
     */
    public boolean checkForm(BaseFeedback feedback, int courseId, int topicId, int subtopicId, int feedbackFormId) {
        if(feedback.isAttempted()) {
            // save in DB.
            Observable<Boolean> saveFeedbackInformation = Observable.fromCallable(() -> {
                return generateFeedbackResponseAndUpdateDB(feedback, courseId, topicId, subtopicId, feedbackFormId);
            });

            compositeDisposable.add(saveFeedbackInformation
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the result pair's first value and its second list joined with commas, so answers [4,
     * 7, 9] become the string "4,7,9". The return value is always true.
     */
    private boolean generateFeedbackResponseAndUpdateDB(BaseFeedback feedback, int courseId, int topicId, int subtopicId, int feedbackFormId) {
        Pair<Integer, List<Integer>> resultPair = feedback.getResult();

        String feedbackUserResponseIds = TextUtils.join(",", resultPair.second);
        MetaFeedback.insert(userSpecificDbHandler, courseId, topicId, subtopicId, feedbackFormId, resultPair.first, feedbackUserResponseIds, 3, 0);

        return true;
    }

    /**
     * Runs on the calling thread with the current time in milliseconds, with no scheduler around
     * it, unlike the other database work in this class.
     */
    public void completeUnit(int unitId) {
        UnitCompletion.setUnitComplete(userSpecificDbHandler, contentDbHandler, unitId, Constants.UNIT_TYPE_FEEDBACK, System.currentTimeMillis(), false, 0, 0);
    }

    public MutableLiveData<FeedbackFormPojo> getFeedbackFormData() {
        return feedbackFormData;
    }

    
}
