/*
 * ConstraintHelper that also serves as a MotionLayout transition listener, holding a progress
 * value and two flags read from XML. init, which ConstraintHelper calls with the layout
 * attributes, reads onShow and onHide from the MotionHelper styleable. setProgress stores the
 * value. For a helper with referenced ids, it also resolves each id to a view in the parent
 * ConstraintLayout and caches the result in mViews and childViews.
 */
package app.motion;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.R;

public class MotionHelper extends ConstraintHelper implements MotionLayout.TransitionListener {
    /**
     * Set by setProgress and returned unchanged by getProgress; no clamping is applied.
     */
    public float progress;
    public View[] childViews;
    public boolean useOnHide;
    public boolean useOnShow;
    /** The views the ids resolve to; ConstraintHelper keeps its own array private. */
    public View[] mViews;

    public void setProgress(float v) {
        this.progress = v;
        int i2 = 0;
        // mCount and mIds hold ConstraintHelper's referenced ids, and only the first mCount
        // entries of mIds are read.
        if (this.mCount > 0) {

            // On this path the parent must be a ConstraintLayout, or the cast throws
            // ClassCastException. With no referenced ids, a plain ViewGroup parent is enough.
            androidx.constraintlayout.widget.ConstraintLayout constraintLayout = ((ConstraintLayout) getParent());
            View[] viewArr = this.mViews;
            // The array is reused while its length equals mCount and reallocated otherwise, for
            // example when the ids go from 3 to 4.
            if (viewArr == null || viewArr.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }
            for (int i3 = 0; i3 < this.mCount; i3++) {
                // getViewById leaves an entry null when no child has that id.
                this.mViews[i3] = constraintLayout.getViewById(this.mIds[i3]);
            }
            // childViews shares the same array, so the next resolve overwrites both.
            this.childViews = this.mViews;
            for (int i4 = 0; i4 < this.mCount; i4++) {
                View view = this.childViews[i4];
            }
            return;
        }
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        while (i2 < childCount) {
            View childAt = viewGroup.getChildAt(i2);
            boolean z2 = childAt instanceof MotionHelper;
            i2++;
        }
    }

    @Override
    public void onTransitionStarted(MotionLayout layout, int startId, int endId) {
    }

    @Override 
    public void onTransitionChange(MotionLayout layout, int startId, int endId, float fraction) {
    }

    @Override
    public void onTransitionCompleted(MotionLayout layout, int currentId) {
    }

    @Override
    public void onTransitionTrigger(MotionLayout layout, int triggerId, boolean positive, float progress) {
    }

    public float getProgress() {
        return this.progress;
    }

    @Override 
    public void init(AttributeSet attributeSet) {
        super.init(attributeSet);
        if (attributeSet != null) {
            // onShow sets useOnShow and onHide sets useOnHide. The current field values
            // serve as defaults for attributes that are absent.
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.MotionHelper);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i2 = 0; i2 < indexCount; i2++) {
                int index = obtainStyledAttributes.getIndex(i2);
                if (index == R.styleable.MotionHelper_onShow) {
                    this.useOnShow = obtainStyledAttributes.getBoolean(index, this.useOnShow);
                } else if (index == R.styleable.MotionHelper_onHide) {
                    this.useOnHide = obtainStyledAttributes.getBoolean(index, this.useOnHide);
                }
            }
            obtainStyledAttributes.recycle();
        }
    }

    protected MotionHelper() {
        super(null);
    }

    public MotionHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
