package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview, not served): a card with two
 * children, the back side first and the front side second. The front shows until the card is
 * flipped.
 */
public class EasyFlipView extends FrameLayout {

    private static final int FLIP_DURATION = 400;
    private boolean frontSide = true;

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showSide();
    }

    public boolean isFrontSide() {
        return frontSide;
    }

    /**
     * Turns the card a quarter, swaps the side shown and turns it back.
     */
    public void flipTheView() {
        animate().rotationY(90).setDuration(FLIP_DURATION / 2).withEndAction(() -> {
            frontSide = !frontSide;
            showSide();
            setRotationY(-90);
            animate().rotationY(0).setDuration(FLIP_DURATION / 2).start();
        }).start();
    }

    private void showSide() {
        if (getChildCount() == 2) {
            getChildAt(0).setVisibility(frontSide ? View.GONE : View.VISIBLE);
            getChildAt(1).setVisibility(frontSide ? View.VISIBLE : View.GONE);
        }
    }
}
