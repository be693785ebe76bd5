package com.wajahatkarim3.easyflipview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for EasyFlipView (com.wajahatkarim3.easyflipview, not served): a card with two
 * children, the back side first and the front side second, of which the front shows. Nothing
 * flips it yet, so the flip itself is left out.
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
        if (getChildCount() == 2) {
            getChildAt(0).setVisibility(View.GONE);
        }
    }
}
