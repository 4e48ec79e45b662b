package app.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ByteFileWriter {
    // Replaces the file's contents with the given bytes.
    public static void write(byte[] bytes, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
