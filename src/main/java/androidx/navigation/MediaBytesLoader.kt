/*
 * A single class serves three roles, and which constructor built an instance decides which methods
 * work on it. The untyped fields g, h and i are cast at each use. loadBytes needs the Context
 * constructor, toString formats the Intent constructor's values, and get needs the four-argument
 * constructor with three Providers. A method called on an instance built for another role fails
 * with ClassCastException or falls back to the default toString.
 */
package androidx.navigation

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.media.EncryptedImageLoader
import app.media2.MediaObject
import app.vault.database.ImagesRepository
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager
import javax.inject.Provider

// f selects the role: 0 holds a deep link request (uri, action, mime type),
// 2 holds a context, an image loader and a repository for loading media bytes.
open class MediaBytesLoader : Provider<Any?> {
    var f = 0
    val g: Any?
    val h: Any?
    val i: Any?

    constructor(intent: Intent) {
        val uri = intent.data
        val action = intent.action
        val mimeType = intent.type
        f = 0
        g = uri
        h = action
        i = mimeType
    }

    constructor(context: Context) {
        f = 2
        g = context
        h = EncryptedImageLoader(context)
        i = ImagesRepository(context.applicationContext as Application)
    }

    fun loadBytes(media: MediaObject): ByteArray {
        val formats = arrayOf("mp4","m4a","webm","mp3","m4v","wav","flv","fmp4",
            "mov","wmv","avi","mkv","mp2","mpeg")
        val path = media.mediaPath!!
        // This takes the text after the last dot, so "/v/clip.mp4" gives "mp4". A path with no dot
        // yields the whole path. The test below is case-sensitive, so "MP4" is not in formats.
        val ext = path.substring(path.lastIndexOf(".") + 1)
    if (ext in formats){
        try {
            // For video and audio extensions the stored thumbnail is returned. If the lookup
            // throws, control falls through to decryption.
            return (i as ImagesRepository).getThumbnailByPath(media.mediaPath!!)

        }catch (ex: Exception){
        }
        }
        // This is reached for other extensions or after a failed thumbnail lookup. A null file
        // reaches the !! and throws NullPointerException.
        return (if(media.file == null)
                   null
               else (h as EncryptedImageLoader).decryptFile(media.file!!))!!
    }

    constructor(g: Any?, h: Any?, i: Any?, f: Int) {
        this.f = f
        this.g = g
        this.h = h
        this.i = i
    }

    /**
     * Each Provider is unwrapped on every call, so each call builds a new SchemaManager.
     */
    override fun get(): Any {
        val context = (g as Provider<*>).get() as Context
        val stringValue = (h as Provider<*>).get() as String
        val intValue = (i as Provider<*>).get() as Int
        return SchemaManager(context, stringValue, intValue)
    }

    override fun toString(): String {
        when (f) {
            0 -> {
                val builder = StringBuilder()
                builder.append("NavDeepLinkRequest")
                builder.append("{")
                if (g != null) {
                    builder.append(" uri=")
                    builder.append((g as Uri).toString())
                }
                if (h != null) {
                    builder.append(" action=")
                    builder.append(h as String)
                }
                if (i != null) {
                    builder.append(" mimetype=")
                    builder.append(i as String)
                }
                builder.append(" }")
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
}
