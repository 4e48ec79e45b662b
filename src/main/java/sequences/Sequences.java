/*
 * Turns an iterator into a Kotlin Sequence. constrainOnce makes a second iteration throw
 * IllegalStateException instead of yielding an exhausted iterator.
 */
package sequences;

import java.util.Iterator;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Objects;

public class Sequences {
    public static final Sequence asSequence(Iterator iterator) {
        Objects.requireNonNull(iterator);
        Sequence sequence = new IteratorIterable(iterator);
        return SequencesKt.constrainOnce(sequence);
    }
}
