/*
 * Tests a motion helper built from an attribute set: which of its two flags each attribute turns
 * on, and how its id array resolves to sibling views inside a ConstraintLayout.
 */
package app.motion;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The helper reads its attributes and resolves its referenced views in the parent layout. */
@RunWith(RobolectricTestRunner.class)
public class MotionHelperTest {
    @Test
    public void readsAttributesAndResolvesViews() {
        Context context = RuntimeEnvironment.getApplication();
        ConstraintLayout parent = new ConstraintLayout(context);
        View first = new View(context), second = new View(context);
        first.setId(11);
        second.setId(12);
        MotionHelper helper = new MotionHelper(context, Robolectric.buildAttributeSet()
                .addAttribute(R.styleable.MotionHelper[0], "true").build());
        parent.addView(first);
        parent.addView(second);
        parent.addView(helper);
        // The ids are given in the reverse of the order the views were added.
        helper.setReferencedIds(new int[]{12, 11});
        helper.setProgress(0.5f);
        // The views follow the id array's order, not the order they were added. They are checked
        // after setProgress has run.
        assertArrayEquals(new View[]{second, first}, helper.childViews);
        assertTrue(helper.useOnHide);
        assertFalse(helper.useOnShow);
    }

    @Test
    public void onShowSetsWhatIndexOneSets() {
        MotionHelper helper = new MotionHelper(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.onShow, "true").build());
        assertTrue(helper.useOnShow);
        assertFalse(helper.useOnHide);
    }
}
