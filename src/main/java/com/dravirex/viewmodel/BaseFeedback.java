package com.dravirex.viewmodel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

/**
 * One feedback question's input view. The result is the question id with the answers given; it is
 * a raw Pair because the views answer with texts and the feedback view model reads ids.
 */
public interface BaseFeedback {

    void addToLinearLayout(LinearLayout layout);

    /**
     * A raw Pair, so the caller casts its parts.
     */
    Pair getResult();

    boolean isAttempted();

    void setOnClickListener(View.OnClickListener listener);
}
