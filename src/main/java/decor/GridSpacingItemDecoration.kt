/*
 * Gives every grid cell offsets so that neighbouring cells are separated by spacing pixels while
 * the edge cells sit flush against the RecyclerView's left and right sides. Columns come from the
 * adapter position, so each item is assumed to fill a single span.
 */
package decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(private val spacing: Int, private val spanCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // the first [spanCount] items (the first row) get no top offset

        val totalSpacing = (parent.width - spacing.toFloat() * (spanCount - 1))
        var width = ((totalSpacing / spanCount)).toInt()
        // room an item loses to the spacing compared to an equal share of the row
        var widthDiff = parent.width / spanCount - width

        val lp: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val viewAdapterPosition: Int = lp.viewAdapterPosition

        if (viewAdapterPosition < spanCount) {
            outRect.top = 0
        } else {
            outRect.top = spacing
        }

        // column
        if (viewAdapterPosition % spanCount == 0) {
            // With width 1000, spacing 20 and 3 spans, width is 320 and widthDiff 13: column 0
            // gets right 13, column 1 gets left 7 and right 7, and column 2 gets left 13, so both
            // gaps come to 20.
            outRect.left = 0
            outRect.right = widthDiff
        } else if ((viewAdapterPosition + 1) % spanCount == 0) {
            outRect.right = 0
            outRect.left = widthDiff
        } else if (viewAdapterPosition % spanCount == 1) {
            outRect.left = spacing - widthDiff
            val isItemBeforeLastRow: Boolean = (viewAdapterPosition + 2) % spanCount == 0
            outRect.right = if (isItemBeforeLastRow) spacing - widthDiff else spacing / 2
        } else {
            // This branch covers middle columns with four or more spans; with 4 spans, width 1000
            // and spacing 20, widthDiff is 15 and the left/right offsets are 0/15, 5/10, 10/5 and
            // 15/0, so every gap comes to 20.
            val isItemBeforeLastRow: Boolean = (viewAdapterPosition + 2) % spanCount == 0
            if (isItemBeforeLastRow) {
                outRect.left = spacing / 2
                outRect.right = spacing - widthDiff
            } else {
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
        }
        outRect.bottom = 0
    }
}
