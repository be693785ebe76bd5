/*
 * Shows FAQ entries as an expandable list, with one group per question and its answers as
 * children. Each group row changes text size, icon, arrow and background shape when expanded, so
 * it joins the child rows beneath it, and the last child closes the card with a bottom-rounded
 * shape. A question with a bottom line gets one extra child after its answers, and that child
 * shows the line instead of an answer. Images are loaded by Glide from resource ids that Utility
 * resolves from the names in the data.
 */
package com.dalterix.dravirex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.common.pojo.FAQPojo;

import java.util.List;

public class FAQExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<FAQPojo> data;

    public FAQExpandableListAdapter(Context context, List<FAQPojo> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getGroupCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    /**
     * The count is the number of answers plus one when a bottom line is set; for example, three
     * answers and a bottom line give four children, the fourth being the bottom line.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (data.get(groupPosition) != null) {
            int childCount = data.get(groupPosition).getAnswerPojoList().size();

            if(!TextUtils.isEmpty(data.get(groupPosition).getAnswer_bottomline()))
                childCount++;

            return childCount;
        }
        return 0;
    }

    @Override
    public FAQPojo getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    /**
     * Only valid for answer positions: the extra bottom-line child has no AnswerPojo, and
     * getChildView never asks for one at that position.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (data.get(groupPosition) != null) {
            return data.get(groupPosition).getAnswerPojoList().get(childPosition);
        }
        return null;
    }

    /**
     * Every id is 0 and hasStableIds is false, so the list does not rely on ids to track rows.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // Group rows are reused, so any view state set below must be set for both expanded and
        // collapsed rows, or a reused row keeps the previous group's look.
        if (view == null) {
            view = inflater.inflate(R.layout.sk_item_group_expandable_list, parent, false);
        }

        TextView questionTv = view.findViewById(R.id.group_textview);
        ImageView questionIconIv = view.findViewById(R.id.iv_question_icon);
        questionTv.setText(getGroup(groupPosition).getQuestion());

        // For a non-empty icon, visibility is settled in the expanded or collapsed branch below.
        if (TextUtils.isEmpty(getGroup(groupPosition).getQuestion_icon())) {
            questionIconIv.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(Utility.getImageResourceId(getGroup(groupPosition).getQuestion_icon()))
                    .into(questionIconIv);
        }

        View cardViewContent = view.findViewById(R.id.content_cardview);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cardViewContent.getLayoutParams();

        ImageView arrowIv = view.findViewById(R.id.iv_arrow_up);

        if (isExpanded) {
            // An expanded card has no bottom margin and a top-rounded shape, so it reads as one
            // piece with its answer rows.
            layoutParams.bottomMargin = 0;
            questionTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sk_size_16));
            questionIconIv.setVisibility(View.GONE);
            cardViewContent.setBackgroundColor(parent.getContext().getResources().getColor(R.color.sk_very_light_gray));
            arrowIv.setImageResource(R.drawable.sk_ic_arrow_up);
            cardViewContent.setBackground(ContextCompat.getDrawable(context, R.drawable.sk_shape_top_rounded));
        } else {
            // A collapsed card keeps a 1 pixel gap below it and a fully rounded shape.
            layoutParams.bottomMargin = 1;
            questionTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.sk_size_14));

            if (TextUtils.isEmpty(getGroup(groupPosition).getQuestion_icon())) {
                questionIconIv.setVisibility(View.GONE);
            } else {
                questionIconIv.setVisibility(View.VISIBLE);
            }

            cardViewContent.setBackgroundColor(parent.getContext().getResources().getColor(R.color.sk_white));
            arrowIv.setImageResource(R.drawable.sk_ic_arrow_down);
            cardViewContent.setBackground(ContextCompat.getDrawable(context, R.drawable.sk_shape_round_rect));
        }
        cardViewContent.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {

        FAQPojo faqPojo = getGroup(groupPosition);
        // Child rows are inflated fresh on every call, so views hidden or shown for one child
        // never carry over to another.
        view = inflater.inflate(R.layout.sk_item_fund_top_ans, parent, false);
        if (isLastChild) {
            view.setBackgroundResource(R.drawable.sk_shape_bottom_rounded);
            view.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        ImageView imageView = view.findViewById(R.id.iv_top_image);
        ImageView ivAns = view.findViewById(R.id.iv_ans_icon);
        TextView topLineTv = view.findViewById(R.id.tv_ans_line);
        TextView textView = view.findViewById(R.id.tv_ans);

        // The answer image and top line appear only above the first answer.
        if(childPosition == 0 && Utility.isNotEmpty(faqPojo.getAnswer_image())){
            imageView.setVisibility(View.VISIBLE);
            Glide.with(context).load(Utility.getImageResourceId(faqPojo.getAnswer_image()))
                    .into(imageView);
        }

        if(childPosition == 0 && Utility.isNotEmpty(faqPojo.getAnswer_topline())){
            topLineTv.setVisibility(View.VISIBLE);
            topLineTv.setText(Utility.parseHtml(faqPojo.getAnswer_topline()));
        }

        // With a bottom line, the last child is the extra position, so the answer layout is hidden
        // and the bottom line is shown as plain text, not parsed as HTML.
        if(isLastChild && Utility.isNotEmpty(faqPojo.getAnswer_bottomline())){
            view.findViewById(R.id.layout_ans).setVisibility(View.GONE);
            TextView bottomLineTv = view.findViewById(R.id.tv_bottom_line);
            bottomLineTv.setVisibility(View.VISIBLE);
            bottomLineTv.setText(faqPojo.getAnswer_bottomline());
        }else {

            // Any other child is an answer, rendered from HTML with its own icon or a default
            // label icon.
            textView.setText(Utility.parseHtml(((FAQPojo.AnswerPojo) getChild(groupPosition,childPosition)).getAnswer()));

            if (TextUtils.isEmpty(faqPojo.getAnswerPojoList().get(childPosition).getAnswer_icon())) {
                ivAns.setImageResource(R.drawable.sk_ic_label);
            } else {
                Glide.with(parent.getContext()).load(Utility.getImageResourceId(faqPojo.getAnswerPojoList().get(childPosition).getAnswer_icon())).into(ivAns);
            }
        }

        return view;
    }

    /**
     * Children are display-only and cannot be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
