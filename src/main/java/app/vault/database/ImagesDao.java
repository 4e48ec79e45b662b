package app.vault.database;

/** ImagesTable access; ImagesDaoImpl holds the SQL. */
public interface ImagesDao {
    byte[] GetThumbnailFromPath(String path);

    void updatePath(String newPath, String oldPath);
}
