// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): the photo-tap listener.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are where the tap fell, as fractions (0..1) of the view's width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
