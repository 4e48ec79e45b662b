package metadata

import android.content.Context
import android.text.format.Formatter
import app.player.MetadataObject
import java.io.File
import java.text.DateFormat
import java.util.Date

/**
 * Reads what the file-info dialog shows of a vault file: its name, size and last-modified date.
 */
class MetadataReader(val context: Context) {
    fun read(path: String): MetadataObject {
        val file = File(path)
        val metadata = MetadataObject()
        metadata.name = file.name
        metadata.size = Formatter.formatFileSize(context, file.length())
        metadata.date = DateFormat.getDateTimeInstance().format(Date(file.lastModified()))
        return metadata
    }
}
