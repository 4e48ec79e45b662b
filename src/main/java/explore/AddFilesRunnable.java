/*
 * Runs on the UI thread. It turns each Drive file in a fetched list into an explore item, appends
 * it to the list shared with the adapter, and notifies the adapter of each insertion. Afterwards
 * it stops the loading animation and hides the loading layout, so the loader goes away even for an
 * empty list. A file whose conversion throws is left out.
 */
package explore;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.draretec.neoVault.R;
import com.draretec.neoVault.backupRestore.explore.ExploreActivity;

import java.util.ArrayList;

public final class AddFilesRunnable implements Runnable {
    public final FileList fileList;
    public final ArrayList files;
    public final ExploreActivity activity;
    public final HowItWorksAdapter adapter;

    public AddFilesRunnable(FileList fileList, ArrayList<ExploreObject> files, ExploreActivity activity, HowItWorksAdapter adapter) {
        this.fileList = fileList;
        this.files = files;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        for (File file : fileList.getFiles()) {
            try {
                this.files.add(ExploreActivity.toCollectionItem(activity, file));
                // The item was just appended, so its index is the new size minus one: the third
                // add gives index 2.
                adapter.notifyItemInserted(files.size() - 1);
            } catch (Exception e) { /* a file that cannot be converted is skipped */ }
        }

        ((LottieAnimationView) activity.findCachedViewById(R.id.lottieLoader)).cancelAnimation();
        ((ConstraintLayout) activity.findCachedViewById(R.id.loadingLayout)).setVisibility(View.GONE);
    }
}
