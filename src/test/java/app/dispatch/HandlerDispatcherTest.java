/*
 * Tests that the main coroutine dispatcher posts work to the main looper, while its immediate form
 * runs a launch inline when already on that looper. The check is made from another thread as well.
 */
package app.dispatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

/** The main dispatcher posts to its handler; its immediate form runs inline on the handler's looper only. */
@RunWith(RobolectricTestRunner.class)
public class HandlerDispatcherTest {
    @Test
    public void immediateDispatcherRunsInlineOnItsLooper() throws Exception {
        HandlerDispatcher main = HandlerFactory.INSTANCE.getResult();
        List<String> ran = new ArrayList<>();
        // The lambda stands in for the suspend block; add always returns true, so it yields Unit.
        BuildersKt.launch(GlobalScope.INSTANCE, main, CoroutineStart.DEFAULT, (scope, c) -> ran.add("posted") ? Unit.INSTANCE : null);
        BuildersKt.launch(GlobalScope.INSTANCE, main.getImmediate(), CoroutineStart.DEFAULT, (scope, c) -> ran.add("inline") ? Unit.INSTANCE : null);
        // Only the immediate launch has run: the test thread is the main looper's thread, while
        // the posted one waits in the queue.
        assertEquals(Arrays.asList("inline"), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("inline", "posted"), ran);
        // From a worker thread the immediate form must still dispatch.
        assertTrue(Executors.newSingleThreadExecutor().submit(() -> main.getImmediate().isDispatchNeeded(EmptyCoroutineContext.INSTANCE)).get());
    }
}
