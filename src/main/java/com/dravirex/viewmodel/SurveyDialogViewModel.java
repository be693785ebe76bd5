package com.dravirex.viewmodel;

import androidx.lifecycle.ViewModel;

import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.UserSurveyAnswers;
import com.dravirex.data.network.SyncDataUtility;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * Stores survey answers and sends them. Both run on one thread in call order, so a sync sends
 * every answer stored before it, and they go on after the dialog is closed.
 */
public class SurveyDialogViewModel extends ViewModel {

    private UserSpecificDbHandler userSpecificDbHandler;
    private SyncDataUtility syncDataUtility;

    public SurveyDialogViewModel(UserSpecificDbHandler userSpecificDbHandler, SyncDataUtility syncDataUtility) {
        this.userSpecificDbHandler = userSpecificDbHandler;
        this.syncDataUtility = syncDataUtility;
    }

    /**
     * A second answer to the same question replaces the first.
     */
    public void insertFormData(int surveyId, int surveyQuestionId, String answers) {
        // Schedulers.single() is one thread shared by the whole app, so this waits behind any
        // other work queued on it.
        Completable.fromAction(() -> UserSurveyAnswers.insert(userSpecificDbHandler, surveyId, surveyQuestionId, answers))
                .subscribeOn(Schedulers.single()).subscribe();
    }

    public void syncSurveyAnswers() {
        // Nothing is kept to dispose, so clearing the view model does not stop this call.
        Completable.fromAction(() -> syncDataUtility.syncSurveyAnswers(false))
                .subscribeOn(Schedulers.single()).subscribe();
    }
}
