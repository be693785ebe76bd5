package com.dalterix.dravirex.quiz.swipequiz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * A stack of the adapter's cards with position 0 on top. The top card follows the finger and is
 * swiped off to the left or the right when it is let go beyond a third of the deck's width;
 * otherwise it goes back. While it is dragged, the views with the left or the right image id
 * inside it fade in. Each swipe reports the card's position once the card has left.
 */
public class DalterixSwipeDeck extends FrameLayout {

    /**
     * At most three cards are in the view at once. Later positions are added as the top card
     * leaves.
     */
    private static final int VISIBLE_CARDS = 3;
    private static final int SWIPE_DURATION = 300;

    private Adapter adapter;
    private int topPosition;
    private int leftImageId = View.NO_ID;
    private int rightImageId = View.NO_ID;
    private SwipeEventCallback eventCallback;
    private boolean deactivated;
    private boolean swiping;
    private float downX;
    private float downY;
    private final int touchSlop;

    public DalterixSwipeDeck(Context context) {
        this(context, null);
    }

    public DalterixSwipeDeck(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A new adapter restarts at position 0 and rebuilds the stack from scratch.
        topPosition = 0;
        removeAllViews();
        fillStack();
    }

    public void setLeftImage(int viewId) {
        leftImageId = viewId;
    }

    public void setRightImage(int viewId) {
        rightImageId = viewId;
    }

    public void setEventCallback(SwipeEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void deactivateSwipe() {
        deactivated = true;
    }

    public void activateSwipe() {
        deactivated = false;
    }

    public boolean isDeactivated() {
        return deactivated;
    }

    public void swipeTopCardLeft(int duration) {
        swipeTopCard(true, duration);
    }

    public void swipeTopCardRight(int duration) {
        swipeTopCard(false, duration);
    }

    /**
     * Adds cards under the stack until it shows VISIBLE_CARDS or the adapter has no more.
     */
    private void fillStack() {
        // Child 0 is the bottom card and the last child is the top one, showing topPosition.
        // Example: with topPosition 4 and two children, position 6 is added at the bottom.
        while (adapter != null && getChildCount() < VISIBLE_CARDS && topPosition + getChildCount() < adapter.getCount()) {
            View card = adapter.getView(topPosition + getChildCount(), null, this);
            // New cards start with both images hidden.
            showImages(card, 0);
            addView(card, 0);
        }
        for (int i = 0; i < getChildCount(); i++) {
            // Cards further down sit a little lower and smaller.
            int depth = getChildCount() - 1 - i;
            View card = getChildAt(i);
            card.setTranslationY(depth * 12 * getResources().getDisplayMetrics().density);
            card.setScaleX(1 - depth * 0.05f);
            card.setScaleY(1 - depth * 0.05f);
        }
    }

    private View topCard() {
        // The last child is drawn above the others, so it is the top card.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (deactivated || swiping || topCard() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Every gesture passes here first, so the touch is reported once, from here.
            downX = ev.getX();
            downY = ev.getY();
            if (eventCallback != null) {
                eventCallback.cardActionDown();
            }
            // Returning false lets the down reach the card's children. A child that takes it still
            // sees the taps.
            return false;
        }
        // Taps reach the card's own buttons; a drag is taken over by the deck.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(ev.getX() - downX, ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View card = topCard();
        if (deactivated || swiping || card == null) {
            return false;
        }
        // downX and downY are set in onInterceptTouchEvent, which sees every down first.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down lets the rest of the gesture arrive here when no child took
                // it.
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setTranslationY(ev.getY() - downY);
                // A drag of the full deck width tilts the card 15 degrees.
                card.setRotation(dx / getWidth() * 15);
                onCardDragged(dx / getWidth());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (eventCallback != null) {
                    eventCallback.cardActionUp();
                }
                // Example: on a 900 px deck, a card let go beyond 300 px is swiped off.
                if (Math.abs(dx) > getWidth() / 3f) {
                    swipeTopCard(dx < 0, SWIPE_DURATION);
                } else {
                    card.animate().translationX(0).translationY(0).rotation(0).setDuration(SWIPE_DURATION).start();
                    onCardDragged(0);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Called as the top card moves; fraction is its offset as a share of the deck's width,
     * negative to the left.
     */
    protected void onCardDragged(float fraction) {
        View card = topCard();
        if (card != null) {
            showImages(card, fraction);
        }
    }

    private void showImages(View card, float fraction) {
        View left = leftImageId == View.NO_ID ? null : card.findViewById(leftImageId);
        View right = rightImageId == View.NO_ID ? null : card.findViewById(rightImageId);
        if (left != null) {
            // The alpha is three times the fraction, so an image is fully shown at a third of the
            // width, the same point where a release swipes.
            left.setAlpha(Math.min(1, Math.max(0, -fraction * 3)));
        }
        if (right != null) {
            right.setAlpha(Math.min(1, Math.max(0, fraction * 3)));
        }
    }

    private void swipeTopCard(boolean left, int duration) {
        View card = topCard();
        if (card == null || swiping) {
            return;
        }
        // Blocks touches and another swipe until the end action has run.
        swiping = true;
        onCardDragged(left ? -1 : 1);
        // Moving by both widths takes the card fully off screen from any drag offset.
        float distance = getWidth() + card.getWidth();
        card.animate().translationX(left ? -distance : distance).rotation(left ? -30 : 30)
                .setDuration(duration).withEndAction(() -> {
                    swiping = false;
                    removeView(card);
                    // The reported position is the adapter position of the card that left.
                    // topPosition advances before fillStack so the next card loads.
                    int position = topPosition++;
                    fillStack();
                    // Clears the images on the new top card, which may carry values from its
                    // earlier fill.
                    onCardDragged(0);
                    if (eventCallback != null) {
                        if (left) {
                            eventCallback.cardSwipedLeft(position);
                        } else {
                            eventCallback.cardSwipedRight(position);
                        }
                        // Reported after the last card's swipe callback, once no card is left.
                        if (topCard() == null) {
                            eventCallback.cardsDepleted();
                        }
                    }
                }).start();
    }

    public interface SwipeEventCallback {
        void cardSwipedLeft(int position);

        void cardSwipedRight(int position);

        void cardActionDown();

        void cardActionUp();

        void cardsDepleted();
    }
}
