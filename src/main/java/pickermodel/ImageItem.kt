/*
 * An image in the picker grid; MediaAdapter gives every non-video item the image cell.
 */
package pickermodel

class ImageItem(path: String?, isSelected: Boolean) : MediaItem(path, isSelected)
