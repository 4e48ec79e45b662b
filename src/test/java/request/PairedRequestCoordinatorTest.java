/*
 * Checks a coordinator of a full request and a thumbnail request through two stub children that
 * log each begin, clear and pause call. JUnit creates a new instance for each test, so the
 * initializer wires and begins a fresh pair every time, leaving "b" in both logs.
 */
package request;

import static org.junit.Assert.*;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.signature.ObjectKey;

import org.junit.Test;

/** The pair's state follows the full request; the thumbnail yields to it. */
public class PairedRequestCoordinatorTest {
    /**
     * Always reports not running, not complete and not cleared, so the states asserted on the pair
     * come from the coordinator itself.
     */
    static class Child implements Request {
        String log = "";
        public void begin() { log += "b"; }
        public void clear() { log += "c"; }
        public void pause() { log += "p"; }
        public boolean isRunning() { return false; }
        public boolean isComplete() { return false; }
        public boolean isCleared() { return false; }
        public boolean isAnyResourceSet() { return false; }
        public boolean isEquivalentTo(Request other) { return other == this; }
    }

    private final Child full = new Child(), thumb = new Child();
    private final PairedRequestCoordinator pair = new PairedRequestCoordinator(new Object(), null);

    {
        pair.fullRequest = full;
        pair.thumbRequest = thumb;
        pair.begin();
    }

    @Test
    public void successCompletesThePairAndStopsTheThumbnail() {
        assertTrue(pair.isRunning());
        pair.onRequestSuccess(full);
        assertTrue(pair.isComplete());
        // Once the full request has succeeded, only the full request may set the image.
        assertFalse(pair.canSetImage(thumb));
        assertTrue(pair.canSetImage(full));
        pair.pause(); // a finished request is not paused
        assertEquals("bp", thumb.log);
        assertEquals("b", full.log);
    }

    @Test
    public void failureClearsAnUnfinishedThumbnail() {
        pair.onRequestFailed(full);
        // A failed full request leaves the pair in none of the three states.
        assertFalse(pair.isComplete() || pair.isRunning() || pair.isCleared());
        assertEquals("bc", thumb.log);
    }

    @Test
    public void optionsFromAKeyCarryItAsSignature() {
        assertEquals(new ObjectKey("k"), OptionsBuilder.fromKey(new ObjectKey("k")).getSignature());
    }
}
