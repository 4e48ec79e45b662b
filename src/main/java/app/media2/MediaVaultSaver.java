/*
 * Decrypts a stored media file and writes the plain bytes into the public DCIM/SharedFilesVault
 * folder, where other apps can read them. It returns the written file. When decryption yields
 * nothing or any step throws, it returns the item's stored file instead.
 */
package app.media2;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.media.EncryptedImageLoader;

import app.storage.ByteFileWriter;

public final class MediaVaultSaver {
    public final Context context;


    /**
     * For example, a mediaPath of "/x/y/photo.jpg" produces DCIM/SharedFilesVault/photo.jpg. A
     * null mediaPath throws inside the try, so the stored file comes back.
     */
    public final File saveToVault(MediaObject mediaObject) {
        File vaultDir = MediaVaultSaver.vaultDir;
        // Creates the folder before writing; a false result for an existing folder is ignored.
        vaultDir.mkdirs();
        try {
            EncryptedImageLoader imageLoader = new EncryptedImageLoader(context);
            File file = mediaObject.file;
            byte[] decrypted = imageLoader.decryptFile(file);
            if (decrypted == null) {
                // nothing decrypted: fall back to the stored file
                return mediaObject.file;
            }
            String mediaPath = mediaObject.mediaPath;
            String extension = mediaPath.substring(mediaPath.lastIndexOf(".") + 1);
            // Takes the text after the last slash; a path with no slash gives index -1 + 1 = 0, so
            // the whole path becomes the name.
            String fileName = mediaPath.substring(mediaPath.lastIndexOf("/") + 1, mediaPath.length());
            File file1 = new File(vaultDir, fileName);
            ByteFileWriter.write(decrypted, file1);
            return file1;
        } catch (Exception e) {
            e.printStackTrace();
            return mediaObject.file;
        }
    }


    public static final MediaVaultSaver EMPTY = null;
    /**
     * Built from the same DCIM subfolder name that ShareContent uses for its own vaultDir.
     */
    public static final File vaultDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SharedFilesVault");

    static {
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Restored");
    }

    public MediaVaultSaver(Context context) {
        this.context = context;
    }
}
