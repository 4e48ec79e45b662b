package elnetia;

import pb.p_2;

/**
 * Runs loadBucketMedia for one bucket. Exceptions are swallowed, so a failed scan leaves the grid
 * partly filled.
 */
@lb.e_2(c = "com.anilokcun.uwmediapicker.ui.activity.ElneTiaFragment$setupMediaBucketRecyclerView$2",f = "ElneTiaFragment.kt",l = {},m = "invokeSuspend")
public final class LoadBucketMediaJob extends lb.h_2 implements p_2 {

    public final String $bucketId;

    public final ElneTiaFragment fragment;

    public LoadBucketMediaJob(ElneTiaFragment fragment, String bucketId, jb.d_2<? super LoadBucketMediaJob> continuation) {
        super(2, (jb.d_2) continuation);
        this.fragment = fragment;
        this.$bucketId = bucketId;
    }

    @Override
    public final Object i(Object result) {
        f.b_2.m(result);
        try {
            this.fragment.loadBucketMedia(this.$bucketId);
        } catch (Exception e) {
        }

        return hb.i_2.a;
    }

    @Override
    public final jb.d_2<hb.i_2> b(Object value, jb.d_2<?> completion) {
        return (jb.d_2<hb.i_2>) (jb.d_2) new LoadBucketMediaJob(this.fragment, this.$bucketId, (jb.d_2) completion);
    }

    @Override
    public Object h(Object p1, Object p2) {
        // Builds a new job and runs its body at once with the unit result.
        return new LoadBucketMediaJob(this.fragment, this.$bucketId, (jb.d_2) p2).i(hb.i_2.a);
    }
}
