package elnetia;

import pickermodel.SelectedMedia;

/**
 * Matches selected entries whose path equals the path of the item at itemIndex, read at the time
 * of the call.
 */
public final class BucketMatchPredicate extends qb.d_2 implements pb.l_2 {
    public final ElneTiaFragment fragment;

    public final int itemIndex;

    public BucketMatchPredicate(ElneTiaFragment fragment, int itemIndex) {
        super(1);
        this.fragment = fragment;
        this.itemIndex = itemIndex;
    }

    @Override
    public Object a(Object value) {
        SelectedMedia it = (SelectedMedia) value;
        n5.h_2.f(it, "it");
        return n5.h_2.c(it.path, this.fragment.mediaItems.get(this.itemIndex).getPath());
    }
}
