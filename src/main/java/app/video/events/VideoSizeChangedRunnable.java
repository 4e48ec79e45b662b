/*
 * Snapshot of width, height, unapplied rotation degrees and pixel aspect ratio, taken when
 * EventDispatcher.dispatchVideoSizeChanged posts it. The values are replayed in the same order to
 * the listener's onVideoSizeChanged when the handler runs it.
 */
package app.video.events;

import com.google.android.exoplayer2.util.Util;

public final class VideoSizeChangedRunnable implements Runnable {
    public final VideoRendererListener.EventDispatcher dispatcher;
    public final int width;
    public final int height;
    public final int unappliedRotationDegrees;
    public final float pixelWidthHeightRatio;

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt = Util.SDK_INT;
        this.dispatcher.listener.onVideoSizeChanged(this.width, this.height, this.unappliedRotationDegrees, this.pixelWidthHeightRatio);
    }

    public VideoSizeChangedRunnable(VideoRendererListener.EventDispatcher eventDispatcher, int i, int i2, int i3, float f) {
        this.dispatcher = eventDispatcher;
        this.width = i;
        this.height = i2;
        this.unappliedRotationDegrees = i3;
        this.pixelWidthHeightRatio = f;
    }
}
