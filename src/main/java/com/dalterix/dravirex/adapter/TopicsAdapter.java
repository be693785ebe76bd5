/*
 * Shows one row per topic, each with a colored title and a nested horizontal RecyclerView of sub
 * topic cards. Each bind gives its row a fresh SubTopicStripAdapter and stores it in
 * adapterHashMap under the row position. notifyChildItemChange can then refresh a single card
 * inside a given row. Title colors cycle through the colors array by position.
 */
package com.dalterix.dravirex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.viewholder.StripViewHolder;
import com.dravirex.viewmodel.pojo.TopicPojo;
import com.dravirex.viewmodel.pojo.TopicWithSubTopicPojo;

import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * adapter implementation for the directory recycler view
 */
public class TopicsAdapter extends RecyclerView.Adapter {

    private ArrayList<TopicWithSubTopicPojo> itemList;
    private String[] colors;
    private int courseId;
    /**
     * Maps a row position to the strip adapter last bound there. Binding the same position again
     * overwrites the entry, and a missing entry makes notifyChildItemChange do nothing.
     */
    private WeakHashMap<Integer, SubTopicStripAdapter> adapterHashMap;

    public TopicsAdapter(ArrayList<TopicWithSubTopicPojo> itemList, int courseId, String[] colors) {
        this.itemList = itemList;
        this.courseId = courseId;
        this.colors = colors;
        adapterHashMap = new WeakHashMap<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View recyclerViewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.sk_topic_list_item, parent, false);
        // The strip layout is inflated with the row as parent, so it gets the row's layout params,
        // but it is not attached. It is then added to the strip container by hand, which requires
        // the row's root to be a ViewGroup.
        View stripLayout = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.sk_single_strip_recycler, (ViewGroup) recyclerViewItem, false);
        ((LinearLayout) recyclerViewItem.findViewById(R.id.fragment_strip_container)).addView(stripLayout);

        return new StripViewHolder(recyclerViewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final StripViewHolder stripViewHolder = (StripViewHolder) holder;
        final TopicWithSubTopicPojo directoryItem = itemList.get(position);

        setDirectoryStripTitleAndDescription(stripViewHolder, directoryItem.getMetaTopic(), getColorForIndex(position));
        // A new layout manager and a new child adapter are created on every bind, so a recycled
        // row never keeps the previous topic's strip.
        SubTopicStripAdapter adapter = setStripAdapter(holder.itemView.getContext(), directoryItem, stripViewHolder.getStripRecyclerView());
        adapterHashMap.put(position, adapter);
    }


    private void setDirectoryStripTitleAndDescription(StripViewHolder stripViewHolder, TopicPojo directoryItem, int color) {

        // The title shows the name only when showName is true, and is emptied otherwise so a
        // recycled row does not keep an earlier topic's name; the background color is always reset.
        if (directoryItem.isShowName()) {
            stripViewHolder.getStripTitle().setText(directoryItem.getName());
        } else {
            stripViewHolder.getStripTitle().setText(null);
        }
        stripViewHolder.getStripTitle().setBackgroundColor(color);
    }

    private int getColorForIndex(int position) {
        // For a non-negative position this equals position % colors.length. With 5 colors,
        // position 7 gives (7 + 5) % 5 = 2. An empty array throws ArithmeticException, and an
        // entry Color.parseColor cannot read throws IllegalArgumentException.
        final int index = (position + colors.length) % colors.length;
        return Color.parseColor(colors[index]);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemList != null ? itemList.size() : 0;
    }

    //Set the strip data to the strip recycler here
    private SubTopicStripAdapter setStripAdapter(Context context, TopicWithSubTopicPojo directoryItem, RecyclerView stripRecyclerView) {
        stripRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Tells the strip RecyclerView that changes to its adapter's contents do not change its
        // own size.
        stripRecyclerView.setHasFixedSize(true);

        SubTopicStripAdapter subTopicStripAdapter = new SubTopicStripAdapter(directoryItem.getSubTopicList(), directoryItem.getMetaTopic().getId(), courseId);
        stripRecyclerView.setAdapter(subTopicStripAdapter);
        return subTopicStripAdapter;
    }

    public void notifyChildItemChange(int position, int childPosition) {
        // Refreshes only the card at childPosition inside the strip bound at position. Nothing
        // happens if no adapter is recorded there.
        if (adapterHashMap.get(position) != null) {
            adapterHashMap.get(position).notifyItemChanged(childPosition);
        }
    }
}
