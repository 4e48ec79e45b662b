/*
 * Holds one media item: its file, path, title, id, album name, raw bytes and selection flag. A
 * bitmask constructor lets a caller replace any subset of these with defaults, and the no-argument
 * constructor defaults every one. Equality and hashing cover all seven fields, and the byte array
 * is compared by content. toString prints the bytes element by element.
 */
package app.media2;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

public final class MediaObject {
    public File file;
    public String mediaPath;
    public String title;
    public final int id;
    public String albumName;
    public byte[] byteArray;
    public boolean selected;

    // each set bit in defaults selects the default value of that property
    public MediaObject(File file, String mediaPath, String title, int id, String albumName, byte[] byteArray, boolean selected, int defaults) {
        // Text properties default to the empty string, while file, mediaPath and byteArray default
        // to null.
        String titleValue = (defaults & 4) != 0 ? "" : title;
        if ((defaults & 8) != 0) {
            // The parameter is overwritten rather than the field because the final id may be
            // assigned only once, below.
            id = 0;
        }
        String albumNameValue = (defaults & 0x10) != 0 ? "" : albumName;
        boolean selectedValue = (defaults & 0x40) != 0 ? false : selected;
        this.file = (defaults & 1) != 0 ? null : file;
        this.mediaPath = (defaults & 2) != 0 ? null : mediaPath;
        this.title = titleValue;
        this.id = id;
        this.albumName = albumNameValue;
        this.byteArray = (defaults & 0x20) != 0 ? null : byteArray;
        this.selected = selectedValue;
    }

    public MediaObject() {
        // 127 is 0x7F, which sets all seven bits: null file, path and bytes, empty title and
        // album, id 0, not selected.
        this(null, null, null, 0, null, null, false, 127);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaObject)) {
            return false;
        }
        MediaObject other = (MediaObject) o;
        if (!Objects.equals(file, other.file)) {
            return false;
        }
        if (!Objects.equals(mediaPath, other.mediaPath)) {
            return false;
        }
        if (!Objects.equals(title, other.title)) {
            return false;
        }
        if (id != other.id) {
            return false;
        }
        if (!Objects.equals(albumName, other.albumName)) {
            return false;
        }
        // Arrays.equals compares contents, so two objects holding equal but separate byte arrays
        // are equal.
        if (!Arrays.equals(byteArray, other.byteArray)) {
            return false;
        }
        return selected == other.selected;
    }

    @Override
    public int hashCode() {
        // Folds each field in with factor 31, in the same order equals checks them. Every field
        // except id is mutable, so changing one after the object is stored in a hash-based
        // collection changes its hash.
        int result = (file == null ? 0 : file.hashCode()) * 31;
        result = (result + (mediaPath != null ? mediaPath.hashCode() : 0)) * 31;
        result = ((result + (title != null ? title.hashCode() : 0)) * 31 + id) * 31;
        result = (result + (albumName != null ? albumName.hashCode() : 0)) * 31;
        // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
        return (Arrays.hashCode(byteArray) + result) * 31 + (selected ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return new StringBuilder("MediaObject(file=").append(file).append(", media=").append(mediaPath).append(", title=")
                .append(title).append(", id=").append(id).append(", albumName=").append(albumName).append(", byteArray=")
                .append(Arrays.toString(byteArray)).append(", isSelected=").append(selected).append(')').toString();
    }
}
