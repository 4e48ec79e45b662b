/*
 * Drains a Kotlin Sequence into an ArrayList and returns it through CollectionsKt.toList.
 */
package sequences;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class IterableHelpers extends Sequences {

    public static final <T> List<T> toList(Sequence<? extends T> $this$toList) {
        List destination$iv$iv = new ArrayList();
        Iterator iterator = $this$toList.iterator();

        // This consumes the iterator, so a sequence constrained to one pass cannot be read again.
        while (iterator.hasNext()) {
            Object element$iv = iterator.next();
            destination$iv$iv.add(element$iv);
        }
        return CollectionsKt.toList(destination$iv$iv);
    }
}
