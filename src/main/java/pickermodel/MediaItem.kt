package pickermodel

/**
 * One file of a bucket in the picker grid. isSelected mirrors whether its path is in
 * MediaPickerDialog.selectedItems.
 */
abstract class MediaItem(val path: String?, var isSelected: Boolean)
