/*
 * Callback interface for video rendering events, with an EventDispatcher that keeps a Handler and
 * a listener and posts runnables so that callbacks reach the listener on the handler's thread.
 * Each runnable in this package reads dispatcher.listener when it runs.
 */
package app.video.events;

import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.Format;

import java.util.Objects;

public interface VideoRendererListener {

    public static final class EventDispatcher {
        public final Handler handler;

        public final VideoRendererListener listener;

        public EventDispatcher(Handler handler, VideoRendererListener videoRendererListener) {
            // With a listener, the handler must be non-null. Without a listener the handler is set
            // to null, so dispatch posts nothing and no runnable meets a null listener.
            this.handler = videoRendererListener != null ? Objects.requireNonNull(handler) : null;
            this.listener = videoRendererListener;
        }

        public void dispatchVideoSizeChanged(int i, int i2, int inputWidth, float f) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new VideoSizeChangedRunnable(this, i, i2, inputWidth, f));
            }
        }
    }

    void onDroppedFrames(int i, long j);

    void onRenderedFirstFrame(Surface surface);

    void onVideoDecoderInitialized(String str);

    void onVideoDecoderInitializedDetails(String str, long initializedTimestampMs, long initializationDurationMs);

    void onVideoDisabled(DecoderCounters decoderCounters);

    void onVideoEnabled(DecoderCounters decoderCounters);

    void onVideoFrameProcessed(long countUs, int index);

    void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    void onVideoSizeChanged(int i, int i2, int inputWidth, float f);
}
