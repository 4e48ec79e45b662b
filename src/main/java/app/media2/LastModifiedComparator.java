/*
 * Orders File objects by last-modified time, oldest first, through the shared INSTANCE; a missing
 * or unreadable file reports 0 and sorts earliest.
 */
package app.media2;

import java.io.File;
import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class LastModifiedComparator implements Comparator {
    public static final LastModifiedComparator INSTANCE = new LastModifiedComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        File p1 = (File)o1;
        File p2 = (File)o2;
        return Intrinsics.compare(p1.lastModified(), p2.lastModified());
    }
}
