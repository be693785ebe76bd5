package com.dalterix.dravirex.glossary.alphabeticalRecyclerView;

import java.util.HashMap;

/**
 * An adapter that can be fast-scrolled: it maps each section label, in display order, to the
 * adapter position of the section's first item, or -1 when the section has none.
 */
public interface FastScrollRecyclerViewInterface {
    /**
     * May return null, in which case no bar is drawn. Labels are drawn in the map's iteration
     * order.
     */
    HashMap<String, Integer> getMapIndex();
}
