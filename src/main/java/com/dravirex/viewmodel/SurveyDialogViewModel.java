package com.dravirex.viewmodel;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.lifecycle.ViewModel;

import com.dravirex.data.db_handler.UserSpecificDbHandler;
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
        Completable.fromAction(() -> {
            ContentValues values = new ContentValues();
            values.put("id_survey", surveyId);
            values.put("question_id", surveyQuestionId);
            values.put("answer", answers);
            values.put("sync", 0);
            userSpecificDbHandler.getWritableDatabase().insertWithOnConflict("user_survey_answers", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }).subscribeOn(Schedulers.single()).subscribe();
    }

    public void syncSurveyAnswers() {
        Completable.fromAction(() -> syncDataUtility.syncSurveyAnswers(false))
                .subscribeOn(Schedulers.single()).subscribe();
    }
}
