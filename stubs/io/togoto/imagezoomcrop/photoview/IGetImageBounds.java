package io.togoto.imagezoomcrop.photoview;

import android.graphics.Rect;

/**
 * Stand-in for imagezoomcrop's bounds source (io.togoto, not served): the area of the view, in
 * its own coordinates, that a crop keeps.
 */
public interface IGetImageBounds {
    Rect getImageBounds();
}
