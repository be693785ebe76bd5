/*
 * Lists leaderboard users, with each row showing rank, name and score, and uses a separate layout
 * for the row whose sameUser flag is 1. The list is held by reference, and a null list counts as
 * empty.
 */
package com.dalterix.dravirex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalterix.dravirex.R;
import com.dravirex.common.pojo.LeaderboardPojo;

import java.util.List;

public class SkillListViewAdapter extends BaseAdapter {
    private List<LeaderboardPojo.Users> itemList;

    public SkillListViewAdapter(List<LeaderboardPojo.Users> itemList) {
        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        if (itemList != null) {
            return itemList.size();
        }
        return 0;
    }

    @Override
    public LeaderboardPojo.Users getItem(int position) {
        if (itemList != null) {
            return itemList.get(position);
        }
        // getCount returns 0 for a null list, so getView never reaches this null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A row is inflated on every call instead of reusing convertView, so rows of the two layouts
     * are never mixed up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LeaderboardPojo.Users item = getItem(position);

        if (item.sameUser == 1) {
            view = inflater.inflate(R.layout.sk_item_skills_adapter_same_user, parent, false);
        } else {
            view = inflater.inflate(R.layout.sk_item_skills_adapter, parent, false);
        }

        TextView scoreTv = view.findViewById(R.id.tv_score);
        TextView nameTv = view.findViewById(R.id.tv_name);
        TextView rankTv = view.findViewById(R.id.tv_position);
        rankTv.setText(String.valueOf(item.rank));
        nameTv.setText(item.userName);
        scoreTv.setText(String.valueOf(item.score));
        return view;
    }
}
