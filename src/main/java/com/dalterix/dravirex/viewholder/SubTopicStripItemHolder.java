/*
 * Caches the views of one sub-topic card in a strip: the card, a main image, a completion icon, a
 * lock icon, a title and a skills text, all found by id when the holder is built. Getters hand
 * them to the code that binds the item.
 */
package com.dalterix.dravirex.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalterix.dravirex.R;

public class SubTopicStripItemHolder extends RecyclerView.ViewHolder {

    CardView card;
    ImageView mainImage,completedImage,ivLocked;
    TextView title,skills;

    /**
     * Any id missing from the inflated layout leaves its field null, so later getters return null
     * for that view.
     */
    public SubTopicStripItemHolder(@NonNull View itemView) {
        super(itemView);
        card=itemView.findViewById(R.id.sub_topic_strip_item_card);
        mainImage=itemView.findViewById(R.id.sub_topic_strip_item_main_image);
        completedImage=itemView.findViewById(R.id.sub_topic_strip_item_complete_icon);
        skills=itemView.findViewById(R.id.sub_topic_strip_skills);
        title = itemView.findViewById(R.id.tv_subtopic_name);
        ivLocked = itemView.findViewById(R.id.iv_locked);
    }

    public CardView getCard() {
        return card;
    }

    /**
     * Setters replace only the cached reference; the view found in the constructor stays in the
     * item's layout, so a getter can then return a view that is not on screen.
     */
    public void setCard(CardView card) {
        this.card = card;
    }

    public ImageView getMainImage() {
        return mainImage;
    }

    public void setMainImage(ImageView mainImage) {
        this.mainImage = mainImage;
    }

    public ImageView getCompletedImage() {
        return completedImage;
    }

    public void setCompletedImage(ImageView completedImage) {
        this.completedImage = completedImage;
    }

    public TextView getTitle() {
        return title;
    }

    public void setTitle(TextView title) {
        this.title = title;
    }

    public TextView getSkills() {
        return skills;
    }

    public void setSkills(TextView skills) {
        this.skills = skills;
    }

    /**
     * The lock icon has no setter, so code outside this package can only read the instance found
     * in the constructor.
     */
    public ImageView getIvLocked() {
        return ivLocked;
    }
}
