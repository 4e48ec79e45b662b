/*
 * Holds a string plus two longs captured at construction and, when run, reports them to the
 * dispatcher's listener through onVideoDecoderInitializedDetails. The constructor's first long
 * becomes initializedTimestampMs and the second becomes initializationDurationMs, which is the
 * order the listener takes them in.
 */
package app.video.events;

import com.google.android.exoplayer2.util.Util;

public final class StringLongLongEventRunnable implements Runnable {
    public final VideoRendererListener.EventDispatcher dispatcher;
    public final String value;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt = Util.SDK_INT;
        this.dispatcher.listener.onVideoDecoderInitializedDetails(this.value, this.initializedTimestampMs, this.initializationDurationMs);
    }

    public StringLongLongEventRunnable(VideoRendererListener.EventDispatcher eventDispatcher, String str, long j, long j2) {
        this.dispatcher = eventDispatcher;
        this.value = str;
        this.initializedTimestampMs = j;
        this.initializationDurationMs = j2;
    }
}
