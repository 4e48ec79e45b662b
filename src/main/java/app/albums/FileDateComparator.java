/*
 * Orders Files by last-modified time, oldest first, through a shared INSTANCE.
 */
package app.albums;

import java.io.File;
import java.util.Comparator;


public final class FileDateComparator implements Comparator {
    public static final FileDateComparator INSTANCE = new FileDateComparator();

    @Override
    public final int compare(Object first, Object second) {
        File file = (File) first;
        File file2 = (File) second;
        // Long.compare avoids subtraction overflow; a missing file reports 0 and sorts first.
        return Long.compare(file.lastModified(), file2.lastModified());
    }
}
