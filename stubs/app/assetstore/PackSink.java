// Stand-in for Play asset delivery's slice metadata writer (Play Core 1.9.0 is served, but obfuscated): keeps the headers of
// the file entries and, in memory, the current non-file slice (a header written at 0, then its bytes).
package app.assetstore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PackSink {
    public final List<byte[]> headers = new ArrayList<>();
    public byte[] slice = new byte[0];

    public void writeHeader(byte[] header) {
        headers.add(header.clone());
    }

    /** Starts a new slice with these bytes. */
    public void writeBytes(byte[] bytes, int offset, int length) {
        slice = Arrays.copyOfRange(bytes, offset, offset + length);
    }

    public void writeAt(long position, byte[] bytes, int offset, int length) {
        int end = (int) position + length;
        if (end > slice.length) {
            slice = Arrays.copyOf(slice, end);
        }
        System.arraycopy(bytes, offset, slice, (int) position, length);
    }
}
