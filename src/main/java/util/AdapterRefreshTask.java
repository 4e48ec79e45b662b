package util;

import com.draretec.neoVault.home.collection.CollectionActivity;

import java.util.List;

/**
 * Posted once every item of a load has been tried (kind 1): items that failed leave the
 * positions notified one by one off, so the whole grid is redrawn.
 */
public final class AdapterRefreshTask implements Runnable {
    public final CollectionActivity activity;
    public final List list;
    public final int kind;

    public AdapterRefreshTask(CollectionActivity activity, List list, int kind) {
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.getCollectionAdapter().notifyDataSetChanged();
    }
}
