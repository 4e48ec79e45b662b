/*
 * Lays out a real RecyclerView with a three-column grid and a spacing decoration, then reads the
 * decoration insets the layout manager recorded for each of four items. The expected string holds
 * left, top and right for each item in turn.
 */
package decor;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 3-column grid 1080 wide with spacing 10 gets 10-pixel gaps between columns and rows. */
@RunWith(RobolectricTestRunner.class)
public class GridSpacingItemDecorationTest {
    @Test
    public void spacesTheGrid() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 3));
        grid.addItemDecoration(new GridSpacingItemDecoration(10, 3));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new RecyclerView.ViewHolder(new View(context)) {};
            }
            @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}
            @Override public int getItemCount() { return 4; }
        });
        // Measuring and laying out at exactly 1080 by 1080 makes the layout manager create and
        // decorate the items, so findViewByPosition returns them.
        int exactly = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
        grid.measure(exactly, exactly);
        grid.layout(0, 0, 1080, 1080);
        RecyclerView.LayoutManager layout = grid.getLayoutManager();
        String offsets = "";
        for (int i = 0; i < 4; i++) {
            View item = layout.findViewByPosition(i);
            offsets += layout.getLeftDecorationWidth(item) + "," + layout.getTopDecorationHeight(item) + "," + layout.getRightDecorationWidth(item) + " ";
        }
        // The columns share 20 pixels of inner gaps as 0+7, 3+3 and 7+0, so facing sides add to 10
        // (7+3, 3+7). Item 3 starts the second row and gets a top gap of 10.
        assertEquals("0,0,7 3,0,3 7,0,0 0,10,7 ", offsets);
    }
}
