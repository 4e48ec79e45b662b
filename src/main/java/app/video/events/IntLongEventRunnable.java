/*
 * Captures a dropped-frame count and a time value when created and, when run, passes both to the
 * dispatcher's listener through onDroppedFrames on the thread that runs it.
 */
package app.video.events;

import com.google.android.exoplayer2.util.Util;

public final class IntLongEventRunnable implements Runnable {
    public final VideoRendererListener.EventDispatcher dispatcher;
    public final int count;
    public final long timeUs;

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt = Util.SDK_INT;
        this.dispatcher.listener.onDroppedFrames(this.count, this.timeUs);
    }

    public IntLongEventRunnable(VideoRendererListener.EventDispatcher eventDispatcher, int i, long j) {
        this.dispatcher = eventDispatcher;
        this.count = i;
        this.timeUs = j;
    }
}
