package com.dalterix.dravirex;

/**
 * Binding ids of the module, as the data-binding build tools generate them. No layout declares a
 * variable, so only the "all fields" id exists.
 */
public class BR {
  /**
   * Id 0 stands for all fields at once, as notifyChange uses it.
   */
  public static final int _all = 0;
}
