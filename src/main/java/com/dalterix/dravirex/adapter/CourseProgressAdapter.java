/*
 * Binds each course progress entry to a row that shows the course name and either its obtained and
 * total scores or a message. Locked courses show a locked note, and unlocked courses with a zero
 * total show a no-scores note. The adapter keeps the caller's list itself, so the caller must
 * notify it after changing that list.
 */
package com.dalterix.dravirex.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.pojo.CourseProgressPOJO;

import java.util.ArrayList;

public class CourseProgressAdapter extends RecyclerView.Adapter<CourseProgressAdapter.ListViewHolder> {
    /**
     * The caller's list, held by reference rather than copied.
     */
    private ArrayList<CourseProgressPOJO> courseProgressPOJOList;

    public CourseProgressAdapter(ArrayList<CourseProgressPOJO> courseProgressPOJOList) {
        this.courseProgressPOJOList = courseProgressPOJOList;
    }

    @Override
    public ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sk_course_progress_item, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ListViewHolder holder, int position) {

        CourseProgressPOJO courseProgressPOJO = courseProgressPOJOList.get(position);
        // A null entry leaves every view as the recycled holder last showed it.
        if (courseProgressPOJO != null) {
            holder.courseNameTv.setText(courseProgressPOJO.getCourseName());

            float totalScore = courseProgressPOJO.getTotalScore();
            float obtainedScore = courseProgressPOJO.getObtainedScore();

            // Locked courses show only the locked message, so score views that a recycled holder
            // still shows are hidden; the divider keeps whatever state the holder had.
            if (courseProgressPOJO.isLocked()) {
                holder.noScoreTv.setText(R.string.sk_course_locked_info);
                holder.noScoreTv.setVisibility(View.VISIBLE);
                holder.totalScoreTv.setVisibility(View.GONE);
                holder.obtainedScoreTv.setVisibility(View.GONE);
            } else {
                // Unlocked rows reset the text that a recycled locked row may have left behind.
                holder.noScoreTv.setText(R.string.sk_there_are_no_scores_in_this_course);
                holder.dividerTwo.setVisibility(View.VISIBLE);

                // A total score of zero means there are no scores to show
                if (totalScore == 0) {
                    holder.noScoreTv.setVisibility(View.VISIBLE);
                    holder.totalScoreTv.setVisibility(View.GONE);
                    holder.obtainedScoreTv.setVisibility(View.GONE);
                } else {
                    holder.noScoreTv.setVisibility(View.GONE);
                    holder.totalScoreTv.setVisibility(View.VISIBLE);
                    holder.obtainedScoreTv.setVisibility(View.VISIBLE);
                    // Scores are truncated for display, so 7.9 out of 10.0 shows as 7 and Out of
                    // 10.
                    holder.obtainedScoreTv.setText(String.valueOf((int) obtainedScore));
                    holder.totalScoreTv.setText("Out of " + (int) totalScore);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return courseProgressPOJOList.size();
    }

    /**
     * Looks up the row's views once, so binding does not search the layout again each time.
     */
    public static class ListViewHolder extends RecyclerView.ViewHolder {
        TextView courseNameTv, totalScoreTv, obtainedScoreTv, noScoreTv;
        ImageView dividerTwo;

        public ListViewHolder(View view) {
            super(view);
            courseNameTv = view.findViewById(R.id.course_name_tv);
            totalScoreTv = view.findViewById(R.id.total_score_tv);
            obtainedScoreTv = view.findViewById(R.id.obtained_score_tv);
            noScoreTv = view.findViewById(R.id.no_score_tv);
            dividerTwo = view.findViewById(R.id.sk_divider_two);
        }
    }

    /**
     * Returns the completed share as a whole percent, truncated: 3 of 8 topics gives 300 / 8 =
     * 37.5, returned as 37. A totalTopic of 0 is a float division by zero, which the int cast
     * turns into Integer.MAX_VALUE, or into 0 when completedTopic is also 0.
     */
    public int calculateProgress(float completedTopic, float totalTopic) {
        return (int) ((completedTopic * 100) / totalTopic);
    }
}
