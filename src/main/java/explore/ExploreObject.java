/*
 * Holds the id, name and album of one item shown in the explore list, with value equality over all
 * three fields.
 */
package explore;

import java.util.Objects;

public final class ExploreObject {
    public String id;
    public String name;
    public String album;

    public ExploreObject() {
        // The no-argument form fills in placeholder name and album text.
        this("", "Name", "Album");
    }

    public ExploreObject(String id, String name, String album) {
        // Each field must be non-null at construction; a null throws NullPointerException naming
        // the field.
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(album, "album");
        this.id = id;
        this.name = name;
        this.album = album;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExploreObject)) {
            return false;
        }
        ExploreObject other = (ExploreObject) o;
        if (!Objects.equals(id, other.id)) {
            return false;
        }
        if (!Objects.equals(name, other.name)) {
            return false;
        }
        if (!Objects.equals(album, other.album)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31 in the order id, name, album, the same fields
        // equals compares.
        return (id.hashCode() * 31 + name.hashCode()) * 31 + album.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder("ExploreObject(id=").append(id).append(", name=").append(name).append(", album=").append(album).append(')').toString();
    }
}
