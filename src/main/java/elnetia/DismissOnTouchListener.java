/*
 * Closes the fragment's picker sheet when a touch ends on the grid while the sheet is shown,
 * without consuming the touch.
 */
package elnetia;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import pickersheet.PickerBottomSheet;

public final  class DismissOnTouchListener implements RecyclerView.OnItemTouchListener {

     public final ElneTiaFragment fragment;

     public DismissOnTouchListener(ElneTiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        try {
            // Reading pickerDialog's value creates the sheet if the lazy delegate has not yet done
            // so; action 1 is ACTION_UP.
            if (((PickerBottomSheet) this.fragment.pickerDialog.getValue()).isVisible() && e.getAction() == 1) {
                ((PickerBottomSheet)this.fragment.pickerDialog.getValue()).dismiss();
            }
        } catch (Exception e1) {
        }

        // Returning false lets the RecyclerView handle the touch as usual, so an item tap still
        // reaches its click listener.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
