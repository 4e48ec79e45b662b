/*
 * Value holder for four strings describing a media file: name, date, resolution and size. The
 * five-argument constructor replaces chosen fields with empty strings by bit mask, and equals,
 * hashCode and toString all work from these same four fields.
 */
package app.player;

import java.util.Objects;

public final class MetadataObject {
    public String name;

    public String date;
    public String resolution;
    public String size;

    public MetadataObject() {
        // Mask 15 sets all four bits, so this object has every field empty.
        this(null, null, null, null, 15);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetadataObject)) {
            return false;
        }
        MetadataObject metadataObject = (MetadataObject) obj;
        // Objects.equals compares each pair even when either side is null.
        if (!Objects.equals(name, metadataObject.name)) {
            return false;
        }
        if (!Objects.equals(date, metadataObject.date)) {
            return false;
        }
        if (!Objects.equals(resolution, metadataObject.resolution)) {
            return false;
        }
        if (!Objects.equals(size, metadataObject.size)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order name, date, resolution, size as ((name*31 + date)*31 +
        // resolution)*31 + size, which matches the fields that equals compares.
        return size.hashCode() + (resolution.hashCode() + (date.hashCode() + name.hashCode() * 31) * 31) * 31;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(
                "MetadataObject(name='");
        builder.append(name);
        builder.append("', date=");
        builder.append(date);
        builder.append(", resolution='");
        builder.append(resolution);
        builder.append("', size='");
        return builder.append(size).append("')").toString();
    }

    // a set mask bit gives "", a clear bit keeps the value passed
    public MetadataObject(String name, String date, String resolution, String size, int mask) {
        // Bits 1, 2, 4 and 8 select name, date, resolution and size; for example, mask 5 blanks
        // name and resolution.
        name = (mask & 1) != 0 ? "" : name;
        date = (mask & 2) != 0 ? "" : date;
        resolution = (mask & 4) != 0 ? "" : resolution;
        size = (mask & 8) != 0 ? "" : size;
        // A clear mask bit with a null value passed leaves a null field, and these checks throw.
        // Mask 15 always passes.
        Objects.requireNonNull(name);
        Objects.requireNonNull(date);
        Objects.requireNonNull(resolution);
        Objects.requireNonNull(size);
        this.name = name;
        this.date = date;
        this.resolution = resolution;
        this.size = size;
    }
}
