/*
 * Backs a list of search results, showing each title either as a plain row or, for suggestion
 * results, as a row whose icon is the title's first character. The data is a private list filled
 * in the constructor and replaced by changeSuggestionList, which also sets the layout used for
 * every row.
 */
package com.dalterix.dravirex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dravirex.common.pojo.ContentSearchResultPojo;

import java.util.ArrayList;
import java.util.List;

public class ContentSearchAdapter extends BaseAdapter {
    private List<ContentSearchResultPojo> dataList = new ArrayList<>();
    private boolean isSuggestionResult = false;

    public ContentSearchAdapter(List<ContentSearchResultPojo> searchResultDataList) {
        // The caller's entries are copied, so later changes to the caller's list do not reach the
        // adapter; passing a null list throws here.
        dataList.addAll(searchResultDataList);

    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public ContentSearchResultPojo getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A new row is inflated on every call and convertView is ignored, so switching between the two
     * layouts never reuses a row of the wrong kind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view;
        String name = getItem(position).getTitle();

        if (isSuggestionResult) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sk_item_content_search_result, parent, false);
            TextView icon = view.findViewById(R.id.icon);

            // An empty or null title leaves the icon text as inflated.
            if (!TextUtils.isEmpty(name))
                icon.setText(name.substring(0,1));
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sk_item_content_search, parent, false);
        }
        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setText(name);
        return view;
    }

    public void changeSuggestionList(List<ContentSearchResultPojo> searchResultList, boolean isSuggestionResult) {
        this.isSuggestionResult = isSuggestionResult;
        this.dataList.clear();
        // In suggestion mode the now-empty list is announced once, before the new entries are
        // added and announced again.
        if (isSuggestionResult) {
            notifyDataSetChanged();
        }
        this.dataList.addAll(searchResultList);
        notifyDataSetChanged();
    }
}
