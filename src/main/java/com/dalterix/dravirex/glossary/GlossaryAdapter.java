/*
 * Binds glossary entries to rows that show the word and its meaning, filters them by a
 * case-insensitive substring of the word and bolds the matched part. It keeps two lists: the full
 * list as given and the filtered list that rows are drawn from, both the same list object at
 * first. The filter finds matches on its worker thread. publishResults then swaps in the filtered
 * list, keeps the query for bolding and tells the callback whether anything matched. The index map
 * from the constructor is returned by getMapIndex for the fast-scroll decoration; its positions
 * refer to the full list.
 */
package com.dalterix.dravirex.glossary;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.glossary.alphabeticalRecyclerView.FastScrollRecyclerViewInterface;
import com.dravirex.common.pojo.MetaGlossaryEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlossaryAdapter extends RecyclerView.Adapter<GlossaryAdapter.GlossaryViewHolder> implements Filterable, FastScrollRecyclerViewInterface {

    /**
     * The full list is the list object the activity passes in, not a copy.
     */
    private List<MetaGlossaryEntity> metaGlossaryEntityList, metaGlossaryEntityFilteredList;
    private GlossaryAdapterCallback glossaryAdapterCallback;
    /**
     * The query last published; an empty string means no bolding.
     */
    private String searchString = "";
    private HashMap<String, Integer> indexMap;
    /**
     * True while a non-empty query is published.
     */
    private Boolean isFiltered= false;

    public List<MetaGlossaryEntity> getMetaGlossaryEntityList() {
        return metaGlossaryEntityList;
    }

    public GlossaryAdapter(List<MetaGlossaryEntity> metaGlossaryEntityList, GlossaryAdapterCallback glossaryAdapterCallback, HashMap<String, Integer> indexMap) {
        this.metaGlossaryEntityList = metaGlossaryEntityList;
        this.metaGlossaryEntityFilteredList = metaGlossaryEntityList;
        this.glossaryAdapterCallback = glossaryAdapterCallback;
        this.indexMap = indexMap;
    }

    @Override
    public GlossaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sk_glossary_row_item, parent, false);
        return new GlossaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GlossaryViewHolder holder, int position) {
        MetaGlossaryEntity entity = metaGlossaryEntityFilteredList.get(position);
        SpannableStringBuilder builder = new SpannableStringBuilder(entity.getWord());

        if (!TextUtils.isEmpty(searchString)) {
            // For the word "Photosynthesis" and the query "SYN", indexOf finds "syn" at 5, so
            // characters 5 to 7 are bolded. A word without the query gives -1 and gets no span.
            int startPos = entity.getWord().toLowerCase().indexOf(searchString.toLowerCase());
            int endPos = startPos + searchString.length();

            if (startPos >= 0) {
                builder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startPos, endPos,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        holder.wordTv.setText(builder);
        holder.meaningTv.setText(entity.getMeaning());
    }

    @Override
    public int getItemCount() {
        return metaGlossaryEntityFilteredList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // Runs on the filter's worker thread, so it only builds the result; the fields the
                // UI thread reads while binding are set in publishResults.
                String searchString = constraint.toString();
                FilterResults filterResults = new FilterResults();
                if (searchString.isEmpty()) {
                    // An empty query publishes the full list itself, which restores every row.
                    filterResults.values = metaGlossaryEntityList;
                } else {
                    List<MetaGlossaryEntity> filteredList = new ArrayList<>();
                    for (MetaGlossaryEntity entity : metaGlossaryEntityList) {
                        if (entity.getWord().toLowerCase().contains(searchString.toLowerCase())) {
                            filteredList.add(entity);
                        }
                    }
                    filterResults.values = filteredList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the UI thread, and the adapter is refreshed from these
                // assignments.
                searchString = constraint.toString();
                isFiltered = !searchString.isEmpty();
                metaGlossaryEntityFilteredList = (List<MetaGlossaryEntity>) results.values;
                // An empty match list makes the callback hide the list and show the no-results
                // text.
                if (metaGlossaryEntityFilteredList.size() == 0) {
                    glossaryAdapterCallback.onFilterResult(true);
                } else {
                    glossaryAdapterCallback.onFilterResult(false);
                }
                // Redraws every row so the new list and the new bolding appear.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public HashMap<String, Integer> getMapIndex() {
        return this.indexMap;
    }

    class GlossaryViewHolder extends RecyclerView.ViewHolder {
        private TextView wordTv, meaningTv;

        private GlossaryViewHolder(View itemView) {
            super(itemView);
            wordTv = itemView.findViewById(R.id.word_tv);
            meaningTv = itemView.findViewById(R.id.meaning_tv);
        }
    }

    public Boolean isListFiltered() {
        return this.isFiltered;
    }
}
