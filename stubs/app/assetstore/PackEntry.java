// Stand-in for an entry of a Play asset delivery pack slice (Play Core 1.9.0 is served, but obfuscated). A slice is a ZIP
// stream: a local file header starts a file entry; anything else starts the inline tail (the central
// directory), which goes to the PackSink as it is.
package app.assetstore;

public class PackEntry {
    public final byte[] header;
    public final String path;
    public final long size;
    public final boolean fileEntry;

    public PackEntry(byte[] header, String path, long size, boolean fileEntry) {
        this.header = header;
        this.path = path;
        this.size = size;
        this.fileEntry = fileEntry;
    }

    public boolean isInline() {
        return !fileEntry;
    }

    public boolean isFileEntry() {
        return fileEntry && !path.endsWith("/");
    }

    /** A directory entry: nothing follows its header. */
    public boolean hasNoData() {
        return fileEntry && path.endsWith("/");
    }

    public byte[] getHeader() {
        return header;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }
}
