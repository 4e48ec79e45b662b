/*
 * Tests a checked long-to-int cast, and a List view over part of an int array that writes through
 * to the array.
 */
package primitives;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Checked casts refuse values out of int range; an array view is a list over its slice. */
public class IntsTest {
    @Test
    public void checkedCastRefusesOutOfRange() {
        assertEquals(42, Ints.checkedCast(42L));
        try {
            // 1L << 31 is 2147483648, one past Integer.MAX_VALUE.
            Ints.checkedCast(1L << 31);
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals("Out of range: 2147483648", expected.getMessage());
        }
    }

    @Test
    public void arrayViewIsAListOverItsSlice() {
        int[] array = {9, 1, 2, 1, 9};
        List<Integer> view = new Ints.IntArrayAsList(array, 1, 4);
        assertEquals(Arrays.asList(1, 2, 1), view);
        assertEquals(Arrays.asList(1, 2, 1).hashCode(), view.hashCode());
        // Indices are relative to the slice: the last 1 sits at array index 3.
        assertEquals(2, view.lastIndexOf(1));
        // Sub-list index 0 is view index 1, which is array index 2.
        view.subList(1, 3).set(0, 7);
        assertEquals("[1, 7, 1]", view.toString());
        assertEquals(7, array[2]);
        assertThrows(IndexOutOfBoundsException.class, () -> view.get(3));
    }
}
