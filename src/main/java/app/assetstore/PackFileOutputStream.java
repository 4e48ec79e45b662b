/*
 * OutputStream that splits incoming bytes into entries parsed by a PackBuffer and routes each
 * entry's header and data. Between entries, when sliceRemaining and sliceWritten are both zero,
 * bytes feed the buffer until it yields the next entry. That entry's data then goes to the
 * PackSink, or, for file entries with data, to a file below the directory whose path is checked to
 * stay inside it.
 */
package app.assetstore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PackFileOutputStream extends OutputStream {
   /**
    * Bytes still owed to the current file or sink-positioned entry; it reaching zero lets the next
    * entry start.
    */
   public long sliceRemaining;
   /**
    * Write position for an inline entry; once nonzero, every later byte stays with that entry.
    */
   public long sliceWritten;
   public FileOutputStream currentStream;
   public PackEntry currentEntry;
   public final PackBuffer buffer = new PackBuffer();
   public final File directory;
   public final PackSink sink;

   public PackFileOutputStream(File directory, PackSink sink) {
      this.directory = directory;
      this.sink = sink;
   }

   @Override
   public void write(int value) throws IOException {
      this.write(new byte[]{(byte)value}, 0, 1);
   }

   @Override
   public void write(byte[] bytes) throws IOException {
      this.write(bytes, 0, bytes.length);
   }

   // Parses entries from the stream: inline entries go to the sink, file entries to files under the directory.
   @Override
   public void write(byte[] bytes, int offset, int length) throws IOException {
      while (length > 0) {
         if (this.sliceRemaining == 0L && this.sliceWritten == 0L) {
            int consumed = this.buffer.fill(bytes, offset, length);
            // A result of -1 ends this call without selecting an entry.
            if (consumed == -1) {
               return;
            }

            offset += consumed;
            length -= consumed;
            this.currentEntry = this.buffer.next();
            if (this.currentEntry.isInline()) {
               this.sliceRemaining = 0L;
               this.sink.writeBytes(this.currentEntry.getHeader(), 0, this.currentEntry.getHeader().length);
               this.sliceWritten = this.currentEntry.getHeader().length;
            } else if (this.currentEntry.isFileEntry() && !this.currentEntry.hasNoData()) {
               this.sink.writeHeader(this.currentEntry.getHeader());
               File file = this.resolveEntryFile(this.currentEntry.getPath());
               file.getParentFile().mkdirs();
               this.sliceRemaining = this.currentEntry.getSize();
               this.currentStream = new FileOutputStream(file);
            } else {
               byte[] header = this.currentEntry.getHeader();
               this.sink.writeBytes(header, 0, header.length);
               this.sliceRemaining = this.currentEntry.getSize();
            }
         }

         if (this.currentEntry.hasNoData()) {
            continue;
         }

         int written;
         if (this.currentEntry.isInline()) {
            this.sink.writeAt(this.sliceWritten, bytes, offset, length);
            this.sliceWritten += (long)length;
            written = length;
         } else if (this.currentEntry.isFileEntry()) {
            written = (int)Math.min((long)length, this.sliceRemaining);
            this.currentStream.write(bytes, offset, written);
            this.sliceRemaining -= (long)written;
            // Closing at zero lets the next loop pass begin a new entry.
            if (this.sliceRemaining == 0L) {
               this.currentStream.close();
            }
         } else {
            written = (int)Math.min((long)length, this.sliceRemaining);
            long position = (long)this.currentEntry.getHeader().length;
            // Data lands after the header, past the bytes already written: header 512, size 1000
            // and 600 remaining give position 912.
            position = position + this.currentEntry.getSize() - this.sliceRemaining;
            this.sink.writeAt(position, bytes, offset, written);
            this.sliceRemaining -= (long)written;
         }

         offset += written;
         length -= written;
      }

   }

   private File resolveEntryFile(String path) throws IOException {
      File file = new File(this.directory, path);
      String base = new File(this.directory, ".").getCanonicalPath();
      // The trailing separator stops a sibling such as pack2 from passing as inside pack; the
      // directory itself also fails, since its canonical path lacks the separator.
      String prefix = base.endsWith(File.separator) ? base : base + File.separator;
      if (!file.getCanonicalPath().startsWith(prefix)) {
         throw new IOException("Invalid entry path: " + path);
      }
      return file;
   }
}
