package com.jaygoo.widget;

/**
 * Stand-in for jaygoo's RangeSeekBar thumb (not served): holds the text shown above the thumb.
 */
public class SeekBar {

    private final RangeSeekBar rangeSeekBar;
    private String indicatorText;

    SeekBar(RangeSeekBar rangeSeekBar) {
        this.rangeSeekBar = rangeSeekBar;
    }

    public void setIndicatorText(String indicatorText) {
        this.indicatorText = indicatorText;
        rangeSeekBar.invalidate();
    }

    String getIndicatorText() {
        return indicatorText;
    }
}
