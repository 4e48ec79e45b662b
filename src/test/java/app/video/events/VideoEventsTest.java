/*
 * Tests that the video event dispatcher and the event runnables call the listener only once the
 * handler's looper runs, keeping each call's argument values and order. A dispatcher without a
 * handler or listener drops the event.
 */
package app.video.events;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The event runnables reach the listener on the dispatcher's handler, with their values in order. */
@RunWith(RobolectricTestRunner.class)
public class VideoEventsTest {
    @Test
    public void eventsReachTheListenerOnTheHandler() {
        List<String> calls = new ArrayList<>();
        // A proxy listener records each method name with its arguments; the ternary makes the
        // handler return null for the void methods.
        VideoRendererListener listener = (VideoRendererListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{VideoRendererListener.class}, (proxy, method, args) -> calls.add(method.getName() + Arrays.toString(args)) ? null : null);
        VideoRendererListener.EventDispatcher dispatcher = new VideoRendererListener.EventDispatcher(new Handler(Looper.getMainLooper()), listener);
        dispatcher.dispatchVideoSizeChanged(640, 480, 90, 1.5f);
        dispatcher.handler.post(new IntLongEventRunnable(dispatcher, 3, 40L));
        dispatcher.handler.post(new LongIntEventRunnable(dispatcher, 50L, 2));
        dispatcher.handler.post(new StringEventRunnable(dispatcher, "avc"));
        dispatcher.handler.post(new StringLongLongEventRunnable(dispatcher, "avc", 1L, 2L));
        new VideoRendererListener.EventDispatcher(null, null).dispatchVideoSizeChanged(1, 1, 0, 1f); // no listener: dropped
        // Nothing reaches the listener until the main looper runs, and the null dispatcher throws
        // nothing.
        assertTrue(calls.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // The calls come in posting order, each with the values passed in, since Arrays.toString
        // prints 1.5f as 1.5.
        assertEquals(Arrays.asList("onVideoSizeChanged[640, 480, 90, 1.5]", "onDroppedFrames[3, 40]", "onVideoFrameProcessed[50, 2]",
                "onVideoDecoderInitialized[avc]", "onVideoDecoderInitializedDetails[avc, 1, 2]"), calls);
    }
}
