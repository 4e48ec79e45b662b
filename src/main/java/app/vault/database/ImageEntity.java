/*
 * Holds one image row: a title, the previous and current storage paths, optional thumbnail bytes
 * and an integer id, which stays 0 until set from a query so that the insert adapter stores it as
 * NULL.
 */
package app.vault.database;

import java.io.Serializable;

public class ImageEntity implements Serializable {
    public int id;
    public String title;
    public String oldPath;
    public String currentPath;
    public byte[] thumbnail;

    public ImageEntity(String title, String oldPath, String currentPath) {
        this.title = title;
        this.oldPath = oldPath;
        this.currentPath = currentPath;
    }

    public ImageEntity(String title, String oldPath, String currentPath, byte[] thumbnail) {
        this.title = title;
        this.oldPath = oldPath;
        this.currentPath = currentPath;
        this.thumbnail = thumbnail;
    }
}
