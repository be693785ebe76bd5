/*
 * Wraps the caller's callback so that each left or right swipe is followed by onNewCardTop while
 * cards remain. cardActionUp is swallowed, because the callback has no such method. Drag progress
 * scales the two bucket views between 1 and 1.3, and the bucket on the opposite side stays at 1.
 */
package com.dalterix.dravirex.quiz.bucketing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dalterix.dravirex.quiz.swipequiz.DalterixSwipeDeck;

/**
 * The card stack of the bucketing quizzes. Its left and right images are the buckets beside the
 * deck, which grow as a card is dragged towards them; after a swipe it also reports when the next
 * card is on top.
 */
public class BucketingSwipeDeck extends DalterixSwipeDeck {

    private View leftImage;
    private View rightImage;

    public BucketingSwipeDeck(Context context) {
        super(context);
    }

    public BucketingSwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftImage(View leftImage) {
        this.leftImage = leftImage;
    }

    public void setRightImage(View rightImage) {
        this.rightImage = rightImage;
    }

    public void setEventCallback(SwipeEventCallback eventCallback) {
        // The caller's callback is captured by the wrapper that DalterixSwipeDeck keeps, so
        // calling this again replaces the earlier one.
        super.setEventCallback(new DalterixSwipeDeck.SwipeEventCallback() {
            @Override
            public void cardSwipedLeft(int position) {
                eventCallback.cardSwipedLeft(position);
                onSwiped();
            }

            @Override
            public void cardSwipedRight(int position) {
                eventCallback.cardSwipedRight(position);
                onSwiped();
            }

            private void onSwiped() {
                // No card is left after the final swipe, so no onNewCardTop is sent.
                if (getChildCount() > 0) {
                    eventCallback.onNewCardTop();
                }
            }

            @Override
            public void cardActionDown() {
                eventCallback.cardActionDown();
            }

            @Override
            public void cardActionUp() {
            }

            @Override
            public void cardsDepleted() {
                eventCallback.cardsDepleted();
            }
        });
    }

    @Override
    protected void onCardDragged(float fraction) {
        super.onCardDragged(fraction);
        // A leftward drag gives a negative fraction, so only the left bucket grows.
        scale(leftImage, -fraction);
        scale(rightImage, fraction);
    }

    private static void scale(View bucket, float towards) {
        if (bucket != null) {
            // The drag is clamped to 0..1, so the scale runs from 1 to 1.3; a fraction of 0.5
            // gives the right bucket 1.15 and the left bucket 1.
            float scale = 1 + 0.3f * Math.min(1, Math.max(0, towards));
            bucket.setScaleX(scale);
            bucket.setScaleY(scale);
        }
    }

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardsDepleted();

        void onNewCardTop();

        void cardActionDown();
    }
}
