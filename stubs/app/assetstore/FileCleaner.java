// Stand-in for Play asset delivery's pack storage cleaner (Play Core 1.9.0 is served, but obfuscated): the pack directories
// under its root, each holding one directory per pack version, named by the version number.
package app.assetstore;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileCleaner {
    public static final Logger logger = new Logger("AssetPackStorage");
    public final File root;
    public final VersionSource versionSource;

    public FileCleaner(File root, VersionSource versionSource) {
        this.root = root;
        this.versionSource = versionSource;
    }

    public List<File> getDirectories() {
        File[] dirs = root.listFiles(File::isDirectory);
        return dirs == null ? Collections.emptyList() : Arrays.asList(dirs);
    }

    /** Deletes everything under a directory (which itself stays), or the file itself. */
    public static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            file.delete();
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
            child.delete();
        }
    }

    /** The highest version in a pack directory, -1 when none; versions marked stale count only when asked. */
    public static long computeVersion(File packDir, boolean withStale) {
        long version = -1;
        File[] dirs = packDir.listFiles(File::isDirectory);
        for (File dir : dirs == null ? new File[0] : dirs) {
            if (dir.getName().matches("\\d+") && (withStale || !new File(dir, "stale.tmp").exists())) {
                version = Math.max(version, Long.parseLong(dir.getName()));
            }
        }
        return version;
    }

    public interface VersionSource {
        long getVersion();
    }
}
