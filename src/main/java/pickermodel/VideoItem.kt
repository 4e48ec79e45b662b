package pickermodel

/** duration is in milliseconds and size is the MediaStore byte count as text. */
class VideoItem(
    path: String?,
    isSelected: Boolean,
    @JvmField val duration: Long,
    @JvmField val size: String?
) : MediaItem(path, isSelected)
