/*
 * Captures a long and an int when created and, when run, passes them in that order to the
 * dispatcher's listener through onVideoFrameProcessed on the thread that runs it.
 */
package app.video.events;

import com.google.android.exoplayer2.util.Util;

public final class LongIntEventRunnable implements Runnable {
    public final VideoRendererListener.EventDispatcher dispatcher;
    public final long flags;
    public final int frameCount;

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt = Util.SDK_INT;
        this.dispatcher.listener.onVideoFrameProcessed(this.flags, this.frameCount);
    }

    public LongIntEventRunnable(VideoRendererListener.EventDispatcher eventDispatcher, long j, int i) {
        this.dispatcher = eventDispatcher;
        this.flags = j;
        this.frameCount = i;
    }
}
