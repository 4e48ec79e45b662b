package pickersheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The picker grid's bottom sheet; DismissOnTouchListener closes it when a touch ends while it shows. */
class PickerBottomSheet : BottomSheetDialogFragment()
