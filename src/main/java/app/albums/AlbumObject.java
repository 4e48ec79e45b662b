/*
 * Value holder for one album row's name, cover photo string, byte array and item count, with
 * field-by-field equals, hashCode and toString.
 */
package app.albums;

import java.util.Arrays;

import java.util.Objects;

public final class AlbumObject  {
    public String name;
    public String coverPhoto;
    public byte[] byteArray;
    /**
     * All fields are public and mutable, so changing one after the object is placed in a
     * hash-based collection changes its hashCode.
     */
    public int items;

    public AlbumObject(String name, String coverPhoto, byte[] byteArray, int items) {
        this.name = name;
        this.coverPhoto = coverPhoto;
        this.byteArray = byteArray;
        this.items = items;
    }

    @Override
    public boolean equals( Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlbumObject)) {
            return false;
        }
        AlbumObject albumObject = (AlbumObject) obj;
        return Objects.equals(this.name, albumObject.name) && Objects.equals(this.coverPhoto, albumObject.coverPhoto) && Objects.equals(this.byteArray, albumObject.byteArray) && this.items == albumObject.items;
    }

    /**
     * Combines the fields in declaration order with multiplier 31, counting null as 0. For
     * example, name, coverPhoto and byteArray all null with items 5 gives ((0*31+0)*31+0)*31+5 =
     * 5.
     */
    @Override
    public int hashCode() {
        String str = this.name;
        int i2 = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.coverPhoto;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        byte[] bArr = this.byteArray;
        if (bArr != null) {
            i2 = Arrays.hashCode(bArr);
        }
        return ((hashCode2 + i2) * 31) + this.items;
    }

    @Override
    public String toString() {
        // For example, name "A", coverPhoto "c", bytes {1, 2} and items 3 print
        // AlbumObject(name=A, coverPhoto=c, byteArray=[1, 2], items=3); null fields print as null.
        StringBuilder sb = new StringBuilder();
        sb.append("AlbumObject(name=");
        sb.append((Object) this.name);
        sb.append(", coverPhoto=");
        sb.append((Object) this.coverPhoto);
        sb.append(", byteArray=");
        sb.append(Arrays.toString(this.byteArray));
        sb.append(", items=");
        sb.append(this.items);
        sb.append(')');
        return sb.toString();
    }
}
