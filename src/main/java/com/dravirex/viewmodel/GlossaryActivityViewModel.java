/*
 * Reads every word and its meaning from meta_glossary on an io thread and sets the list on
 * glossaryData on the main thread once fetchGlossaryData is called. A query still running when the
 * view model is cleared is disposed.
 */
package com.dravirex.viewmodel;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.MetaGlossaryEntity;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the glossary words in alphabetical order.
 */
public class GlossaryActivityViewModel extends ViewModel {

    private ContentDbHandler contentDbHandler;
    private MutableLiveData<List<MetaGlossaryEntity>> glossaryData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public GlossaryActivityViewModel(ContentDbHandler contentDbHandler) {
        this.contentDbHandler = contentDbHandler;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing keeps a late result from being set after the screen that observed it is gone.
        compositeDisposable.dispose();
    }

    public void fetchGlossaryData() {
        compositeDisposable.add(Observable.fromCallable(() -> {
            List<MetaGlossaryEntity> words = new ArrayList<>();
            // COLLATE NOCASE orders words ignoring ASCII letter case, so "apple" comes before
            // "Banana" rather than after it, as plain byte order would put it.
            try (Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT word, meaning FROM meta_glossary ORDER BY word COLLATE NOCASE", null)) {
                while (c.moveToNext()) words.add(new MetaGlossaryEntity(c.getString(0), c.getString(1)));
            }
            return words;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(glossaryData::setValue));
    }

    public MutableLiveData<List<MetaGlossaryEntity>> getGlossaryData() {
        return glossaryData;
    }
}
