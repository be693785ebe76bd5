/*
 * Holds the views of one strip row in a RecyclerView: a title, a container layout and a nested
 * RecyclerView, each looked up once by id so a binding adapter can reach them without repeated
 * searches.
 */
package com.dalterix.dravirex.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

public class StripViewHolder extends RecyclerView.ViewHolder{

    RecyclerView stripRecyclerView;
    TextView stripTitle;
    LinearLayout stripContainer;

    /**
     * Each lookup yields null if the inflated row layout lacks that id, and the matching getter
     * then returns null.
     */
    public StripViewHolder(@NonNull View itemView) {
        super(itemView);
        stripTitle = itemView.findViewById(R.id.fragment_strip_title);
        stripContainer = itemView.findViewById(R.id.fragment_strip_container);
        stripRecyclerView = itemView.findViewById(R.id.genric_directory_recycler_view);
    }

    public RecyclerView getStripRecyclerView() {
        return stripRecyclerView;
    }

    public TextView getStripTitle() {
        return stripTitle;
    }

    public LinearLayout getStripContainer() {
        return stripContainer;
    }
}
