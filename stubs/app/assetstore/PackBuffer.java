// Stand-in for Play asset delivery's slice header reader (Play Core 1.9.0 is served, but obfuscated): gathers the bytes of
// one ZIP local file header (30 bytes, then the name and the extra field; sizes little-endian).
package app.assetstore;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class PackBuffer {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private PackEntry entry;

    /** The number of bytes taken to complete a header, or -1 when all were taken and more are needed. */
    public int fill(byte[] bytes, int offset, int length) {
        for (int used = 1; used <= length; used++) {
            pending.write(bytes[offset + used - 1]);
            entry = parse(pending.toByteArray());
            if (entry != null) {
                return used;
            }
        }
        return -1;
    }

    /** The entry whose header was just completed; the buffer then starts over. */
    public PackEntry next() {
        PackEntry next = entry;
        entry = null;
        pending.reset();
        return next;
    }

    private static PackEntry parse(byte[] h) {
        if (h.length < 4) {
            return null;
        }
        if (readInt(h, 0, 4) != 0x04034b50L) {
            return new PackEntry(h, "", 0, false);
        }
        if (h.length < 30) {
            return null;
        }
        int nameLength = (int) readInt(h, 26, 2);
        if (h.length < 30 + nameLength + readInt(h, 28, 2)) {
            return null;
        }
        return new PackEntry(h, new String(h, 30, nameLength, StandardCharsets.UTF_8), readInt(h, 18, 4), true);
    }

    private static long readInt(byte[] bytes, int at, int count) {
        long value = 0;
        for (int i = count - 1; i >= 0; i--) {
            value = (value << 8) | (bytes[at + i] & 0xFF);
        }
        return value;
    }
}
