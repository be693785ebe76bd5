/*
 * Binds each sub topic of one topic into a card in a horizontal strip. Each card shows its
 * duration text and name, lock and completed badges, an image fetched by FileLoader and drawn with
 * Glide, and a click handler. onBindViewHolder reads the item at the position and passes its
 * SubTopic through four helpers in turn. topicId and courseId are stored only to be handed to
 * UnitDisplayActivity when a card opens. The list is kept by reference, not copied, so the owner's
 * later changes appear once this adapter is notified.
 */
package com.dalterix.dravirex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.util.Utility;
import com.dalterix.dravirex.viewholder.SubTopicStripItemHolder;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.dravirex.viewmodel.pojo.SubTopic;
import com.dravirex.viewmodel.pojo.SubTopicPojo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.List;

/**
 * adapter implementation for the strip items
 */
public class SubTopicStripAdapter extends RecyclerView.Adapter {

    private int topicId;
    private List<SubTopicPojo> itemList;
    private int courseId;

    public SubTopicStripAdapter(List<SubTopicPojo> itemList, int topicId, int courseId) {
        this.itemList = itemList;
        this.topicId = topicId;
        this.courseId = courseId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new SubTopicStripItemHolder(inflater.inflate(R.layout.sk_sub_topic_strip_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // "#.#" keeps at most one fractional digit and drops a trailing zero, so a duration of 3.0
        // prints as "3" and 2.46 prints as "2.5".
        final DecimalFormat format = new DecimalFormat("#.#");
        // The minutes string resource from the viewmodel module is used as the format pattern,
        // with the formatted number substituted into it.
        final String durationDescription = String.format(holder.itemView.getContext().getString(com.dravirex.viewmodel.R.string.sk_value_minutes), format.format(itemList.get(position).getDuration()));

        // The cast holds because onCreateViewHolder only ever creates SubTopicStripItemHolder.
        SubTopicStripItemHolder myHolder = (SubTopicStripItemHolder) holder;
        setTextForStripItem(myHolder, itemList.get(position).getSubTopic(), durationDescription);
        setStripItemImage(myHolder, itemList.get(position).getSubTopic());
        checkAndSetItemComplete(myHolder, itemList.get(position).getSubTopic());
        setContentItemClickListener(myHolder.getCard(), itemList.get(position).getSubTopic());
    }

    private void setTextForStripItem(SubTopicStripItemHolder stripHolder, SubTopic subTopic, String durationDescription) {
        // The duration text goes into the view returned by getSkills, and the sub topic name goes
        // into the title.
        stripHolder.getSkills().setText(durationDescription);
        stripHolder.getTitle().setText(subTopic.getName());
    }

    private void setStripItemImage(SubTopicStripItemHolder stripHolder, SubTopic subTopic) {
        // Clearing the drawable first stops a recycled card from showing the previous sub topic's
        // picture while the new file is still loading.
        stripHolder.getMainImage().setImageDrawable(null);

        // Both branches set the visibility, because a reused holder may still carry the state from
        // an earlier sub topic.
        if (subTopic.isLocked()) {
            stripHolder.getIvLocked().setVisibility(View.VISIBLE);
        } else {
            stripHolder.getIvLocked().setVisibility(View.GONE);
        }

        // Only a weak reference goes into the async callback, so a pending file load does not keep
        // a recycled holder alive; each callback checks it for null first, and draws only while the
        // image view is still tagged with this sub topic, so a late load skips a rebound holder.
        final WeakReference<SubTopicStripItemHolder> holderWeakRef = new WeakReference<>(stripHolder);
        // The tag is compared with == in the callbacks, so it is an identity check: after a
        // rebind, even an equal but different SubTopic instance counts as another binding.
        stripHolder.getMainImage().setTag(subTopic);

        // The application context is used so the loader does not hold the activity, and downloaded
        // files are stored under the "sub_topics" directory.
        FileLoader.with(stripHolder.itemView.getContext().getApplicationContext())
                .load(subTopic.getImage_url())
                .fromDirectory("sub_topics", 1)
                .asFile(new FileRequestListener<File>() {
                    @Override
                    public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {

                        // On success the downloaded file is handed to Glide, which decodes it into
                        // the image view.
                        if (holderWeakRef.get() != null && holderWeakRef.get().getMainImage().getTag() == subTopic)
                            Glide.with(holderWeakRef.get().itemView.getContext()).load(fileResponse.getBody()).into(holderWeakRef.get().getMainImage());
                    }

                    @Override
                    public void onError(FileLoadRequest fileLoadRequest, Throwable throwable) {

                        if (holderWeakRef.get() != null && holderWeakRef.get().getMainImage().getTag() == subTopic) {
                            // On a failed download, Glide's defaults for this view are set to
                            // cache on disk for all sources and to show the gray color as the
                            // placeholder.
                            RequestOptions requestOptions = RequestOptions
                                    .diskCacheStrategyOf(DiskCacheStrategy.ALL);
                            requestOptions.placeholder(R.color.sk_normal_gray);
                            Glide.with(holderWeakRef.get().itemView.getContext())
                                    .setDefaultRequestOptions(requestOptions)
                                    .load("").into(holderWeakRef.get().getMainImage());
                        }
                    }
                });
    }

    private void checkAndSetItemComplete(SubTopicStripItemHolder stripHolder, SubTopic subTopic) {
        // The completed badge is shown or hidden on every bind, for the same reuse reason as the
        // lock icon.
        if (subTopic.isCompleted()) {
            stripHolder.getCompletedImage().setVisibility(View.VISIBLE);
        } else {
            stripHolder.getCompletedImage().setVisibility(View.GONE);
        }
    }

    //Set Click event here when card for recycler item appears
    private void setContentItemClickListener(CardView cv, SubTopic subTopic) {
        // The listener sits on the background layout inside the card, not on the card itself. The
        // checks run in order: completed without replay shows a toast, then locked shows a toast,
        // and only otherwise does the unit open. For example, a sub topic that is completed, not
        // replayable and also locked shows the "already completed" message, because the first
        // check wins.
        cv.findViewById(R.id.sub_topic_strip_item_background_layout).setOnClickListener(
                (v) -> {
                    if (subTopic.isCompleted() && !subTopic.isReplay())
                        Utility.showToast(cv.getContext(), R.string.sk_you_have_already_completed_this, Toast.LENGTH_SHORT);
                    else if (subTopic.isLocked()) {
                        Utility.showToast(cv.getContext(), R.string.sk_msg_subtopic_locked, Toast.LENGTH_SHORT);
                    } else {
                        UnitDisplayActivity.startUnitDisplayActivity(cv.getContext(), subTopic.getId(), topicId, courseId);
                    }
                }
        );
    }


    @Override
    public int getItemCount() {
        return itemList.size();
    }


}
