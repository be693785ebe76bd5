package com.dalterix.dravirex.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

/**
 * Holds one strip row: a title, its container and a nested RecyclerView for the strip's items.
 * Views are looked up once here, so rebinding on scroll skips the tree search.
 */
public class StripViewHolder extends RecyclerView.ViewHolder{

    RecyclerView strip_recycler_view;
    TextView strip_title;
    LinearLayout strip_container;

    public StripViewHolder(@NonNull View itemView) {
        super(itemView);
        strip_title = itemView.findViewById(R.id.fragment_strip_title);
        strip_container = itemView.findViewById(R.id.fragment_strip_container);
        strip_recycler_view = itemView.findViewById(R.id.genric_directory_recycler_view);
    }

    public RecyclerView getStrip_recycler_view() {
        return strip_recycler_view;
    }

    public TextView getStrip_title() {
        return strip_title;
    }

    public LinearLayout getStrip_container() {
        return strip_container;
    }
}
