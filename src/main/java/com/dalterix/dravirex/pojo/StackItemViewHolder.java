/*
 * Holds the row's text view and drag handle, looked up once when a list row is created, so a
 * RecyclerView adapter can reach them directly.
 */
package com.dalterix.dravirex.pojo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

public class StackItemViewHolder extends RecyclerView.ViewHolder {

    public TextView text;
    public View drag_view;

    public StackItemViewHolder(View itemView) {
        super(itemView);
        // Either lookup gives null if the inflated row has no view with that id.
        text = itemView.findViewById(R.id.rowTextView);
        drag_view = itemView.findViewById(R.id.drag_view);
    }

    public TextView getText() {
        return text;
    }

    public View getDrag_view() {
        return drag_view;
    }
    
}
