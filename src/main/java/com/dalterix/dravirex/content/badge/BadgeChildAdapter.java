/*
 * Fills one grid of badge tiles, each showing the badge's title and either its earned image or a
 * lock. The full list sets the items, and each badge is looked up in the completed list with
 * contains, so a match depends on Badge equality. An earned badge loads its remote image with
 * Glide when it has a usable URL, and otherwise falls back to its bundled drawable resource.
 */
package com.dalterix.dravirex.content.badge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalterix.dravirex.R;
import com.dravirex.viewmodel.pojo.Badge;

import java.util.List;

public class BadgeChildAdapter extends RecyclerView.Adapter<BadgeChildAdapter.CourseCertificateViewHolder> {

    /**
     * One completed list covering every group is passed to each child adapter, so a group's badge
     * only needs to appear somewhere in it.
     */
    private List<Badge> completedBadges;
    private List<Badge> allBadges;
    private Context context;

    public BadgeChildAdapter(Context context, List<Badge> completedBadges, List<Badge> allBadges) {
        this.completedBadges = completedBadges;
        this.allBadges = allBadges;
        this.context = context;
    }


    @Override
    public CourseCertificateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sk_item_course_complete_certificate, parent, false);
        return new CourseCertificateViewHolder(v);
    }

    @Override
    public void onBindViewHolder(CourseCertificateViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        // Only allBadges drives the count; completedBadges must be non-null whenever this is
        // non-empty, since bindView calls contains on it.
        return allBadges != null ? allBadges.size() : 0;
    }

    public class CourseCertificateViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCertificate;
        private TextView tvCourseName;

        public CourseCertificateViewHolder(View v) {
            super(v);
            ivCertificate = v.findViewById(R.id.iv_certificate);
            tvCourseName = v.findViewById(R.id.tv_course_name);

        }

        public void bindView(int position) {
            Badge badge = allBadges.get(position);
            // A null entry sets nothing, so the holder's views keep whatever they last showed.
            if(badge != null) {
                tvCourseName.setText(badge.getTitle());
                if(completedBadges.contains(allBadges.get(position))) {
                    // A URL counts as usable only if it is non-null, is not the literal text
                    // "null", and is not empty; for example, a value "null" read from serialized
                    // data falls through to the drawable.
                    if(badge.getUrl() != null && !badge.getUrl().equals("null") && badge.getUrl().length() > 0) {
                        // DiskCacheStrategy.DATA keeps the downloaded source bytes on disk, so
                        // binding the same badge again can reuse them.
                        Glide.with(context).load(badge.getUrl())
                                .diskCacheStrategy(DiskCacheStrategy.DATA).into(ivCertificate);
                    } else {
                        ivCertificate.setImageResource(badge.getDrawable());
                    }
                } else{
                    // Any badge missing from the completed list shows the lock, whatever image it
                    // has of its own.
                    ivCertificate.setImageResource(R.drawable.sk_locked);
                }
            }
        }
    }
}
