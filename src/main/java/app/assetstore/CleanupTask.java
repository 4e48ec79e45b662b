/*
 * Runnable that walks the cleaner's directories, skipping any that cannot be listed, and calls
 * FileCleaner.deleteRecursively on each directory and then on each of its children. In between, it
 * compares the version computed from the directory with the cleaner's version source, and when
 * they differ it creates stale.tmp under a subdirectory named after the computed version, only
 * logging if that fails.
 */
package app.assetstore;

import java.io.File;
import java.io.IOException;

public final class CleanupTask implements Runnable {
    public final FileCleaner cleaner;

    public CleanupTask(FileCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        FileCleaner cleaner = this.cleaner;
        for (File dir : cleaner.getDirectories()) {
            File[] files = dir.listFiles();
            // listFiles returns null for a path that is not a listable directory.
            if (files == null) {
                continue;
            }
            FileCleaner.deleteRecursively(dir);
            long version = FileCleaner.computeVersion(dir, false);
            if (cleaner.versionSource.getVersion() != version) {
                File marker = new File(new File(dir, String.valueOf(version)), "stale.tmp");
                try {
                    marker.createNewFile();
                } catch (IOException e) {
                    FileCleaner.logger.warn("Could not write staleness marker.");
                }
            }
            for (File child : dir.listFiles()) {
                FileCleaner.deleteRecursively(child);
            }
        }
    }
}
