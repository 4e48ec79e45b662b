package pickerlistener;

/**
 * Receives the adapter position of a tapped bucket or media item in the picker.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
