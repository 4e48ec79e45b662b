package pickermodel

/** A picked file handed to the album: type 1 is an image, 2 a video. */
class SelectedMedia(@JvmField val path: String, @JvmField val type: Int)
