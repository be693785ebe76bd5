package com.dalterix.dravirex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalterix.dravirex.R;

/**
 * The read-aloud button of a poster. States: 1 ready, 2 speaking, 3 off, 4 moving on by itself.
 * setState changes only the look; a tap moves on to the next state (1 to 2, 2 and 4 to 3, 3 to 1)
 * and reports it to the listener.
 */
public class TTSButton extends AppCompatImageView {

    private int state = 1;
    private StateChangeListener stateChangeListener;

    public TTSButton(Context context) {
        this(context, null);
    }

    public TTSButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setState(1);
        setOnClickListener(v -> {
            // Tap cycle: 1 goes to 2, 3 goes to 1, and 2, 4 or any other value goes to 3.
            setState(state == 1 ? 2 : state == 3 ? 1 : 3);
            if (stateChangeListener != null) {
                // The listener hears the new state after the look has changed. Calls to setState
                // from code never reach it.
                stateChangeListener.onStateChange(state);
            }
        });
    }

    public void setState(int state) {
        this.state = state;
        // 2 and 4 show pause, all other states show play. 3 and 4 are dimmed to 40%.
        setImageResource(state == 2 || state == 4 ? R.drawable.sk_ic_pause : R.drawable.sk_ic_play);
        setAlpha(state == 3 || state == 4 ? 0.4f : 1f);
    }

    public void setStateChangeListener(StateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    public interface StateChangeListener {
        void onStateChange(int state);
    }
}
