package listener;

/**
 * Receives the path of a long-pressed item in the picker grid.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(String path);
}
