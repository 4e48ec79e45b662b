package app.storage

import android.content.Context
import java.io.File

/**
 * Plain copy of a file into the vault, used when a file cannot be encrypted; readers fall back to
 * such raw files when decryption gives nothing.
 */
class ContentCopier(val context: Context) {
    fun copy(sourcePath: String, targetPath: String) {
        File(sourcePath).copyTo(File(targetPath), true)
    }
}
