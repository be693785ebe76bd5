/*
 * Feeds question cards to a swipe deck, where each view shows one question's text and positions
 * double as item ids. The card background image is loaded only when a new card is inflated, so
 * recycled views keep it and only their text is rebound.
 */
package com.dalterix.dravirex.quiz.bucketing;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;

import java.util.List;

public class BucketDeckAdapter extends BaseAdapter {


    private List<QuizQuestionsPojo> data;
    /**
     * Used both to inflate card layouts and to load the background image into new cards.
     */
    private Context context;

    public BucketDeckAdapter(List<QuizQuestionsPojo> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        Log.d("getItem()", "called with: position = [" + position + "]");
        return data.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position itself is the id, so ids stay valid only while the list order does not
        // change.
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (v == null) {
            v = inflater.inflate(R.layout.sk_bucketing_card, viewGroup, false);
            Utility.loadImage(context, v.findViewById(R.id.bucket_bg), R.drawable.sk_spaceship);
        }

        ((TextView)v.findViewById(R.id.bucket_card_text)).setText(data.get(i).getQuestion());


        return v;
    }
}
