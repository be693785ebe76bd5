/*
 * Renders badge groups as a vertical list in which each row shows a group header over a
 * three-column grid of that group's badges. setDisplayBadgesPojo supplies the data and the
 * Context, and the count stays zero until it is called. Each bound row builds a BadgeChildAdapter
 * from its group's badges and the one completed-badges list shared by every group. Rows alternate
 * between two background colours by position.
 */
package com.dalterix.dravirex.content.badge;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.pojo.DisplayBadgesPojo;

public class BadgeAdapter extends RecyclerView.Adapter<BadgeAdapter.CourseCertificateViewHolder> {

    private Context context;

    private DisplayBadgesPojo displayBadgesPojo;

    public BadgeAdapter() {

    }

    /**
     * Stores the data and Context used by every row bound afterwards; the adapter is not notified
     * here.
     */
    public void setDisplayBadgesPojo(DisplayBadgesPojo displayBadgesPojo, Context context) {
        this.displayBadgesPojo = displayBadgesPojo;
        this.context = context;
    }

    @Override
    public CourseCertificateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sk_item_course_complete_certificate_parent, parent, false);
        return new BadgeAdapter.CourseCertificateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseCertificateViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        return displayBadgesPojo != null ? displayBadgesPojo.getBadgeItems().size() : 0;
    }

    public class CourseCertificateViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        private TextView header;

        public CourseCertificateViewHolder(View v) {
            super(v);
            header = v.findViewById(R.id.header_text);
            recyclerView = v.findViewById(R.id.recycler_view);
            // Each inner grid has three columns, and with nested scrolling off it does not take
            // part in the outer list's nested scrolling.
            recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            recyclerView.setNestedScrollingEnabled(false);
        }

        public void bindView(int position) {
            // Even positions take one colour and odd positions the other, so rows 0, 2 and 4
            // match, as do rows 1 and 3.
            if(position % 2 == 0) {
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                itemView.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }

            header.setText(displayBadgesPojo.getBadgeItems().get(position).getHeader());
            // A new child adapter is made on every bind, so a recycled row never keeps the badges
            // of the group it showed before.
            BadgeChildAdapter childAdapter = new BadgeChildAdapter(context, displayBadgesPojo.getCompletedBadges(), displayBadgesPojo.getBadgeItems().get(position).getBadges());
            recyclerView.setAdapter(childAdapter);
        }
    }

}
