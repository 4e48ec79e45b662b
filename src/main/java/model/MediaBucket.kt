package model

/** A MediaStore bucket (folder) in the picker's album list; thumbnailPath is its newest file. */
class MediaBucket(
    @JvmField val bucketId: String,
    @JvmField val name: String,
    @JvmField val thumbnailPath: String?,
    @JvmField var mediaCount: Int
)
