package com.dalterix.dravirex.events;

/**
 * Asks UnitDisplayActivity to move its pager one page on (skip quiz, feedback done, video ended).
 */
public class EventSwipeToNextPage {
}
