/*
 * Paints an option button from a numeric state. changeState records the number and builds a new
 * rounded, outlined background and a text colour for it. The constructors start at state 1, and
 * getButtonState returns the value last set.
 */
package com.dalterix.dravirex.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.dalterix.dravirex.R;

/**
 * An option of the matching quiz. Its state sets its look: 1 normal, 2 dragged, 3 incorrect,
 * 4 correct, 5 placed.
 */
public class MatchingButton extends AppCompatButton {

    /**
     * Holds whatever number changeState got; values other than 2 to 5 are kept as given but drawn
     * like 1.
     */
    private int buttonState;

    public MatchingButton(Context context) {
        this(context, null);
    }

    public MatchingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        changeState(1);
    }

    public void changeState(int state) {
        buttonState = state;
        int fill;
        // States 2 to 5 use white text; only the default case switches to black text on a white
        // fill.
        int text = R.color.sk_white;
        switch (state) {
            case 2:
                fill = R.color.sk_colorAccent;
                break;
            case 3:
                fill = R.color.sk_red;
                break;
            case 4:
                fill = R.color.sk_correct_green;
                break;
            case 5:
                fill = R.color.sk_colorPrimary;
                break;
            default:
                fill = R.color.sk_white;
                text = R.color.sk_black;
        }
        GradientDrawable background = new GradientDrawable();
        // An 8dp radius in pixels, e.g. 16 px at density 2; the stroke width below is 1 raw pixel
        // and is not scaled.
        background.setCornerRadius(getResources().getDisplayMetrics().density * 8);
        background.setColor(ContextCompat.getColor(getContext(), fill));
        background.setStroke(1, ContextCompat.getColor(getContext(), R.color.sk_light_gray));
        setBackground(background);
        setTextColor(ContextCompat.getColor(getContext(), text));
    }

    public int getButtonState() {
        return buttonState;
    }
}
