/*
 * Matches a trimmed query against sub-topic names in the content database on an io thread and sets
 * the rows on searchResults on the main thread. One row is set for each sub-topic, topic and
 * course it is mapped into. Blank input is answered at once with an empty list without touching
 * the database; each call starts its own query, and all of them are disposed when the view model
 * is cleared.
 */
package com.dravirex.viewmodel;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Searches the sub-topics by name for the home search box.
 */
public class ContentSearchDialogViewModel extends ViewModel {

    private ContentDbHandler contentDbHandler;
    private MutableLiveData<List<ContentSearchResultPojo>> searchResults = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ContentSearchDialogViewModel(ContentDbHandler contentDbHandler) {
        this.contentDbHandler = contentDbHandler;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * A blank query finds nothing; otherwise every sub-topic whose name contains it, with the
     * topic and course it is in and whether it is locked there.
     */
    public void search(String query) {
        // Null, empty and whitespace-only queries all land here; for example "  " trims to "".
        if (TextUtils.isEmpty(query == null ? null : query.trim())) {
            searchResults.setValue(new ArrayList<>());
            return;
        }
        compositeDisposable.add(Observable.fromCallable(() -> {
            List<ContentSearchResultPojo> results = new ArrayList<>();
            // The trimmed query is bound as an argument wrapped in percent signs, so "alg" becomes
            // "%alg%" and matches anywhere in the name. A sub-topic mapped into two topics gives
            // two rows.
            try (Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT s.name, tc.course_id, st.topic_id, s.id, st.locked"
                    + " FROM meta_sub_topic s JOIN mapping_sub_topic_to_topic st ON st.sub_topic_id = s.id"
                    + " JOIN mapping_topic_to_course tc ON tc.topic_id = st.topic_id"
                    + " WHERE s.name LIKE ? ORDER BY s.name", new String[]{"%" + query.trim() + "%"})) {
                while (c.moveToNext()) {
                    // Columns are read by their position in the select list: name, course id,
                    // topic id, sub-topic id, then locked, where only 1 counts as locked.
                    results.add(new ContentSearchResultPojo(c.getString(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4) == 1));
                }
            }
            return results;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults::setValue));
    }

    public MutableLiveData<List<ContentSearchResultPojo>> getSearchResults() {
        return searchResults;
    }
}
