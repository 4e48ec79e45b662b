package app.collection.ui;

import android.content.Intent;
import android.view.View;

import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.home.collection.CollectionActivity;
import com.draretec.neoVault.security.LockScreenActivity;
import com.draretec.neoVault.security.SecurityQuestionsActivity;

/**
 * Back-button click handler chosen by kind. Kind 0 runs the collection screen's own back handling;
 * any other kind opens the security questions screen from the lock screen. The target is cast per
 * kind, so the activity passed must match it.
 */
public final class BackClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BackClickListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                CollectionActivity collectionActivity = (CollectionActivity) target;
                collectionActivity.onBackPressed();
                return;
            default:
                LockScreenActivity lockScreenActivity = (LockScreenActivity) target;
                // The lock screen is the Intent's context and is not finished, so it stays beneath
                // the new screen.
                lockScreenActivity.startActivity(new Intent(lockScreenActivity, SecurityQuestionsActivity.class));
                return;
        }
    }
}
