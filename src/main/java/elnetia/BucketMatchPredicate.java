/*
 * Kotlin predicate that matches selected entries whose path equals the path of one fragment item;
 * toggleSelection uses it to remove every such entry.
 */
package elnetia;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import pickermodel.SelectedMedia;

public final class BucketMatchPredicate extends Lambda implements Function1 {
    public final ElneTiaFragment fragment;

    public final int itemIndex;

    public BucketMatchPredicate(ElneTiaFragment fragment, int itemIndex) {
        super(1);
        this.fragment = fragment;
        this.itemIndex = itemIndex;
    }

    @Override
    public Object invoke(Object value) {
        SelectedMedia it = (SelectedMedia) value;
        // The item is looked up again on each call, and Objects.equals lets two null paths match.
        return Objects.equals(it.path, this.fragment.mediaItems.get(this.itemIndex).getPath());
    }
}
