/*
 * Derives an AES key and uses it to encrypt content into files and decrypt it back; it also loads
 * images into views with Glide and picks the newest store records for a set of names. Which job an
 * instance does depends on its constructor, because the untyped fields context and target hold
 * different objects in each case. Every method casts them, so it only works on an instance built
 * by the matching constructor. Encrypted files hold a serialized HashMap with an "iv" entry and a
 * "cipherBytes" entry, and the whole content is held in memory.
 */
package app.media;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import app.albums.AlbumObject;
import app.assetstore.Record;
import app.assetstore.Source;
import app.assetstore.Store;
import app.media2.MediaObject;
import app.security.Secrets;
import app.theme.ThemeColors;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.draretec.neoVault.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedImageLoader implements Source {

    /**
     * context holds a Context or a Store. target holds a SecretKey, an ImageView or PhotoView, or
     * a List of names, depending on the constructor.
     */
    public Object context;
    public Object target;

    public EncryptedImageLoader(Context context) {
        this.context = context;
        try {
            // PBKDF2 runs 10000 iterations over Secrets.password and Secrets.salt and yields 128
            // bits, which are 16 bytes wrapped as an AES-128 key. If derivation throws, the
            // exception is only printed and target stays null.
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            PBEKeySpec spec = new PBEKeySpec(Secrets.password.toCharArray(), Secrets.salt, 10000, 128);
            SecretKey tmp = factory.generateSecret(spec);
            SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");
            this.target = secret;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a decorated thumbnail right away. In-memory bytes take priority over mediaPath, and if
     * a GlideException escapes, the load is retried from mediaPath. When there were no bytes, that
     * retry repeats the same path.
     */
    public EncryptedImageLoader(Context context, MediaObject mediaObject, ImageView image) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(image);
        this.context = context;
        this.target = image;
        try {
            // the loaders may throw this without declaring it
            if (false) {
                throw (GlideException) null;
            }
            byte[] byteArray = mediaObject.byteArray;
            if (byteArray != null) loadFromBytes(byteArray);
            else loadFromUrl(mediaObject.mediaPath);
        } catch (GlideException failure) {
            try {
                loadFromUrl(mediaObject.mediaPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void loadFromUrl(String url) {
        // The placeholder is a color resolved from the theme's backgroundColor attribute. The
        // image is center-cropped, GIF animation is turned off and it fades in over 500 ms.
        // loadFromBytes applies the same options to a byte array.
        Glide.with((Context) context).asDrawable().load(url).placeholder(ThemeColors.fromAttr((Context) context, R.attr.backgroundColor))
                .centerCrop().set(GifOptions.DISABLE_ANIMATION, true)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into((ImageView) target);
    }

    public void loadFromBytes(byte[] bytes) {
        Glide.with((Context) context).load(bytes).placeholder(ThemeColors.fromAttr((Context) context, R.attr.backgroundColor))
                .centerCrop().set(GifOptions.DISABLE_ANIMATION, true)
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into((ImageView) target);
    }

    public void loadUrlDirect(String url) {
        // Both direct loaders skip the placeholder, crop, GIF and transition options, so the image
        // shows with Glide's default handling.
        Glide.with((Context) context).asDrawable().load(url).into((ImageView) target);
    }

    public void loadBytesDirect(byte[] bytes) {
        Glide.with((Context) context).load(bytes).into((ImageView) target);
    }


    /**
     * Same flow as the thumbnail constructor, but it uses the undecorated direct loaders.
     */
    public EncryptedImageLoader(Context context, MediaObject mediaObject, ImageView image, boolean directMode) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(image);
        this.context = context;
        this.target = image;
        try {
            // the loaders may throw this without declaring it
            if (false) {
                throw (GlideException) null;
            }
            byte[] byteArray = mediaObject.byteArray;
            if (byteArray != null) loadBytesDirect(byteArray);
            else loadUrlDirect(mediaObject.mediaPath);
        } catch (GlideException failure) {
            try {
                loadUrlDirect(mediaObject.mediaPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives a PhotoView the uncropped image through the direct loaders, so the view can handle its
     * own scaling.
     */
    public EncryptedImageLoader(Context context, MediaObject mediaObject, PhotoView photoView) {
        Objects.requireNonNull(context);
        this.context = context;
        this.target = photoView;
        try {
            // the loaders may throw this without declaring it
            if (false) {
                throw (GlideException) null;
            }
            byte[] byteArray = mediaObject.byteArray;
            if (byteArray != null) loadBytesDirect(byteArray);
            else loadUrlDirect(mediaObject.mediaPath);
        } catch (GlideException failure) {
            try {
                loadUrlDirect(mediaObject.mediaPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads an album cover: bytes first, otherwise the coverPhoto path, and on a GlideException
     * the path again.
     */
    public EncryptedImageLoader(Context context, AlbumObject albumObject, ImageView image) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(image);
        this.context = context;
        this.target = image;
        try {
            // the loaders may throw this without declaring it
            if (false) {
                throw (GlideException) null;
            }
            byte[] byteArray = albumObject.byteArray;
            if (byteArray != null) loadFromBytes(byteArray);
            else loadFromUrl(albumObject.coverPhoto);
        } catch (GlideException failure) {
            try {
                loadFromUrl(albumObject.coverPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the Source form used by latestByKey: context holds the store and target holds the
     * names to look up.
     */
    public EncryptedImageLoader(Store store, List urns) {
        this.context = store;
        this.target = urns;
    }

    /**
     * Reverses the encrypt methods. It reads the map, takes the stored IV and ciphertext, and
     * decrypts with AES/CBC/PKCS5Padding using the key in target. It returns null on any failure,
     * including a missing file, a map of another shape, a wrong key or running out of memory.
     */
    public byte[] decryptFile(File encryptedFile) {
        byte[] cipherBytes = null;
        byte[] iv = null;
        byte[] plainBytes = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            ObjectInputStream inputStream = null;
            FileInputStream fileIn = new FileInputStream(encryptedFile);
            inputStream = new ObjectInputStream(fileIn);
            // The cast is unchecked, and only a map written by the encrypt methods has the
            // expected entries.
            HashMap<String, byte[]> hashMap = (HashMap<String, byte[]>) inputStream.readObject();
            inputStream.close();
            fileIn.close();
            iv = hashMap.get("iv");
            cipherBytes = hashMap.get("cipherBytes");
            cipher.init(Cipher.DECRYPT_MODE, (SecretKey) target, new IvParameterSpec(iv));
            plainBytes = cipher.doFinal(cipherBytes);
        } catch (OutOfMemoryError e) {
            // too large to decrypt in memory: return null
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainBytes;
    }

    /**
     * Encrypts the full content behind a content URI into destinationFile and returns true only
     * after the map is written. Any error along the way returns false.
     */
    public boolean encryptUriToFile(Uri fileUri, File destinationFile) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // getBlockSize is 16 for AES, so each file gets a fresh random 16-byte IV. It is
            // stored unencrypted next to the ciphertext because decryptFile needs it.
            byte[] iv = new byte[cipher.getBlockSize()];
            // Generate initialising vector (IV)
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) target, ivParameterSpec);

            // The whole source is buffered in 4096-byte chunks before encrypting. If
            // openInputStream returns null, the first read throws and is caught below, so the
            // method returns false.
            InputStream inputStream = ((Context) context).getContentResolver().openInputStream(fileUri);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            try {
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    try {
                        outputStream.write(buffer, 0, bytesRead);
                    } catch (OutOfMemoryError e) {
                        return false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            outputStream.flush();
            byte[] plainBytes = outputStream.toByteArray();
            outputStream.close();

            // PKCS5 padding always adds 1 to 16 bytes. For example, 10,000 plain bytes is exactly
            // 625 blocks, so a full extra block is added and the result is 10,016 bytes.
            byte[] cipherBytes = cipher.doFinal(plainBytes);

            HashMap<String, byte[]> hashMap = new HashMap<>();
            hashMap.put("iv", iv);
            hashMap.put("cipherBytes", cipherBytes);

            // An existing destinationFile is overwritten.
            FileOutputStream fileOut = new FileOutputStream(destinationFile);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(hashMap);
            out.flush();
            out.close();
            fileOut.close();
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same file format as encryptUriToFile, but it takes bytes already collected in memory.
     * Closing a ByteArrayOutputStream has no effect, so the caller's buffer stays readable.
     */
    public boolean encryptStreamToFile(ByteArrayOutputStream outputStream, File destinationFile) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] iv = new byte[cipher.getBlockSize()];
            // Generate initialising vector (IV)
            SecureRandom random = new SecureRandom();
            random.nextBytes(iv);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) target, ivParameterSpec);

            byte[] plainBytes = outputStream.toByteArray();
            outputStream.close();

            byte[] cipherBytes = cipher.doFinal(plainBytes);

            HashMap<String, byte[]> hashMap = new HashMap<>();
            hashMap.put("iv", iv);
            hashMap.put("cipherBytes", cipherBytes);

            FileOutputStream fileOut = new FileOutputStream(destinationFile);
            ObjectOutputStream out = new ObjectOutputStream(fileOut);
            out.writeObject(hashMap);
            out.flush();
            out.close();
            fileOut.close();
            return true;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // could not encrypt: leave no plain bytes at the destination and report failure
            try {
                destinationFile.delete();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // For each requested name, keeps the record with the highest version.
    @Override
    public Object latestByKey() {
        // Scans every record in the store and keeps only those whose name is in the requested
        // list. Names with no matching record are left out of the returned map.
        Store store = (Store) this.context;
        List<String> urns = (List<String>) this.target;
        Objects.requireNonNull(store);

        Map<String, Record> latest = new HashMap<>();

        for (Record rec : store.records.values()) {
            String urn = rec.info.name;
            if (urns.contains(urn)) {

                Record cur = latest.get(urn);

                // -1 stands in for "no entry yet", so any version of 0 or more wins the first
                // time. A record whose version is -1 or lower is never kept. Equal versions keep
                // the first one seen. For example, versions 2, 5 and 3 for one name give 2, then
                // 5, and 3 is ignored, so the result is 5.
                if ((cur == null ? -1 : cur.version) < rec.version) {
                    latest.put(urn, rec);
                }
            }
        }
        return latest;
    }
}
