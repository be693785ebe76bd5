package com.dravirex.viewmodel.pojo;

import com.dravirex.common.Constants;

/**
 * A content unit: its pages are the posters, PDFs, videos and active content mapped to it.
 */
public class ContentUnitPojo extends UnitPojo {

    /**
     * The type is fixed to UNIT_TYPE_CONTENT; the pages themselves are not held here.
     */
    public ContentUnitPojo(int id) {
        super(id, Constants.UNIT_TYPE_CONTENT);
    }
}
