/*
 * Holds one string and, when run on whatever thread executes it, reports that string to the
 * dispatcher's listener through onVideoDecoderInitialized.
 */
package app.video.events;

import com.google.android.exoplayer2.util.Util;

public final class StringEventRunnable implements Runnable {
    public final VideoRendererListener.EventDispatcher dispatcher;
    public final String value;

    @Override // java.lang.Runnable
    public final void run() {
        int sdkInt = Util.SDK_INT;
        this.dispatcher.listener.onVideoDecoderInitialized(this.value);
    }

    public StringEventRunnable(VideoRendererListener.EventDispatcher eventDispatcher, String str) {
        this.dispatcher = eventDispatcher;
        this.value = str;
    }
}
