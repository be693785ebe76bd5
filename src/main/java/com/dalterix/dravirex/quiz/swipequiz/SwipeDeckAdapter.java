/*
 * Supplies one card view per quiz question to a swipe deck. Each card shows an "n of total"
 * counter, the question text and, when the question has an image URL, an image that FileLoader
 * fetches into a local directory and Utility.loadImage draws. The refresh button reloads that
 * image with invalidate set to true, after clearing the current one. The load callbacks hold the
 * card only through a weak reference, so they skip their work once the card view has been
 * garbage-collected.
 */
package com.dalterix.dravirex.quiz.swipequiz;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.pojo.QuizQuestionsPojo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class SwipeDeckAdapter extends BaseAdapter {

    private List<QuizQuestionsPojo> data;
    private Context context;

    public SwipeDeckAdapter(List<QuizQuestionsPojo> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new card is inflated on every call and convertView is not reused, so the refresh
        // listener and the loading callbacks below are each bound to this one card.
        View v = LayoutInflater.from(context).inflate(R.layout.sk_swipe_card, parent, false);
        ((TextView) v.findViewById(R.id.bottom_space_text)).setText(String.format(Locale.getDefault(), context.getString(R.string.sk_value_of_value), position + 1, data.size()));
        final ImageButton buttonRefresh = v.findViewById(R.id.refresh_button);
        ((TextView) v.findViewById(R.id.swipe_card_question)).setText(data.get(position).getQuestion());
        // The background is made visible only for non-empty question text; otherwise it keeps its
        // layout default.
        if (!TextUtils.isEmpty(data.get(position).getQuestion()))
            v.findViewById(R.id.background).setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(data.get(position).getImageUrl())) {
            loadImage(position, v, false);
        } else {
            // Without an image URL the refresh button is hidden, though the listener below is
            // still attached.
            buttonRefresh.setVisibility(View.GONE);
        }
        buttonRefresh.setOnClickListener(v1 -> {
            loadImage(position, v, true);
        });
        return v;
    }

    /**
     * Shows the progress bar and requests the question's image, passing invalidate on to
     * FileLoader's load call. On a refresh (invalidate true), the error text is hidden and Glide's
     * current image is cleared before the new request starts.
     */
    private void loadImage(int position, View v, boolean invalidate) {
        v.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        if (invalidate) {
            v.findViewById(R.id.swipe_card_err_text).setVisibility(View.GONE);
            final ImageView imageView = v.findViewById(R.id.swipe_card_image);
            Glide.with(context).clear(imageView);
        }
        // Only a weak reference is captured, so a pending download does not keep a discarded card
        // alive.
        WeakReference<View> itemViewWeakRef = new WeakReference<>(v);
        FileLoader.with(context.getApplicationContext())
                .load(data.get(position).getImageUrl(), invalidate)
                .fromDirectory("quiz/image/", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest r, FileResponse<File> response) {
                        if (itemViewWeakRef.get() != null) {
                            // On success, the progress bar and error text are hidden and the
                            // loaded file and request URI are handed to Utility.loadImage.
                            itemViewWeakRef.get().findViewById(R.id.progressBar).setVisibility(View.GONE);
                            itemViewWeakRef.get().findViewById(R.id.swipe_card_err_text).setVisibility(View.GONE);
                            Utility.loadImage(itemViewWeakRef.get().findViewById(R.id.swipe_card_image), response.getBody(), r.getUri());
                        }
                    }

                    @Override
                    public void onError(FileLoadRequest r, Throwable t) {
                        if (itemViewWeakRef.get() != null) {
                            // On failure, the progress bar is hidden and the error text is shown,
                            // so the refresh button can be used to retry.
                            itemViewWeakRef.get().findViewById(R.id.progressBar).setVisibility(View.GONE);
                            itemViewWeakRef.get().findViewById(R.id.swipe_card_err_text).setVisibility(View.VISIBLE);
                            ImageView imageView = itemViewWeakRef.get().findViewById(R.id.swipe_card_image);
                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions.placeholder(R.color.sk_light_gray);
                            // On failure the image view gets the light gray placeholder from an
                            // empty load, so the card shows a plain fill with the error text
                            // instead of a broken image.
                            Glide.with(itemViewWeakRef.get()).applyDefaultRequestOptions(requestOptions).load("").into(imageView);
                        }
                    }
                });
    }
}
