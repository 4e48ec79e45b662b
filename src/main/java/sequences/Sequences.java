package sequences;

import java.util.Iterator;

import collections.CollectionsBase;

import intrinsics.IntrinsicsKt;

public class Sequences extends CollectionsBase {
    public static final Sequence asSequence(Iterator $this$asSequence) {
        IntrinsicsKt.checkNotNullParameter($this$asSequence, "<this>");
        Sequence sequence = new IteratorIterable($this$asSequence);
        // Wraps in ConstrainedSequence unless it already is one, so repeated calls do not stack
        // wrappers.
        return sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence<Object>(sequence);
    }
}
