package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview, not served): a card with two
 * children, the back side first and the front side second, of which the front shows until the
 * card is flipped. The flip turns the card over at once, without the library's animation.
 */
public class EasyFlipView extends FrameLayout {

    public EasyFlipView(Context context) {
        super(context);
    }

    public EasyFlipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Any child count other than two goes unchecked here, unlike EasyFlipView, which throws
        // for more than two.
        if (getChildCount() == 2) {
            getChildAt(0).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the side that was hidden and hides the one that showed.
     */
    public void flipTheView() {
        if (getChildCount() == 2) {
            boolean frontShows = getChildAt(1).getVisibility() == View.VISIBLE;
            getChildAt(0).setVisibility(frontShows ? View.VISIBLE : View.GONE);
            getChildAt(1).setVisibility(frontShows ? View.GONE : View.VISIBLE);
        }
    }
}
