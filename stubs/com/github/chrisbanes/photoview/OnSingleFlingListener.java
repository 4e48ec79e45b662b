// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): the one-finger fling listener.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    /** Returns true when the fling was handled. */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
