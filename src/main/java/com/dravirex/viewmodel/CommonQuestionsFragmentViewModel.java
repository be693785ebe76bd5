/*
 * Reads every row of meta_faq, ordered by question_no, on an io thread and sets the list on
 * faqData on the main thread, where the screen observes it through getFaqData. Nothing is loaded
 * until fetchData is called, and a query still running is disposed when the view model is cleared.
 */
package com.dravirex.viewmodel;

import android.database.Cursor;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.common.pojo.FAQPojo;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the frequently asked questions in their order.
 */
public class CommonQuestionsFragmentViewModel extends ViewModel {

    private ContentDbHandler contentDbHandler;
    private MutableLiveData<List<FAQPojo>> faqData = new MutableLiveData<>();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public CommonQuestionsFragmentViewModel(ContentDbHandler contentDbHandler) {
        this.contentDbHandler = contentDbHandler;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing drops a query still running, so its result is never set on a LiveData whose
        // screen is gone.
        compositeDisposable.dispose();
    }

    public void fetchData() {
        compositeDisposable.add(Observable.fromCallable(() -> {
            List<FAQPojo> faqs = new ArrayList<>();
            // SELECT * hands whole rows to FAQPojo, so it must read the columns meta_faq defines;
            // an empty table gives an empty list, not null.
            try (Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT * FROM meta_faq ORDER BY question_no", null)) {
                while (c.moveToNext()) faqs.add(new FAQPojo(c));
            }
            return faqs;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(faqData::setValue));
    }

    public MutableLiveData<List<FAQPojo>> getFaqData() {
        return faqData;
    }
}
