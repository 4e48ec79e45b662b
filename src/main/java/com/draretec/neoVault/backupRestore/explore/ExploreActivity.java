/*
 * Shows backup items stored in the signed-in user's Google Drive app-data folder. onCreate starts
 * a loading animation and builds a Drive client from the last Google sign-in, limited to the
 * drive.appdata scope. It attaches an empty list to a RecyclerView adapter and, only when a client
 * exists, launches a coroutine on the IO dispatcher. That coroutine's continuation receives the
 * client, the activity, the list and the adapter. toCollectionItem turns a Drive file named like
 * "collection/item" into an item, split at the first path separator. Views are looked up once and
 * then served from a cache keyed by id.
 */
package com.draretec.neoVault.backupRestore.explore;

import android.accounts.Account;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.draretec.neoVault.BaseActivity;
import com.draretec.neoVault.R;

import explore.ExploreObject;
import explore.HowItWorksAdapter;
import explore.LoadDriveFilesContinuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ExploreActivity extends BaseActivity {

    /**
     * Stays null when nobody is signed in or when building the client failed; onCreate starts
     * Drive loading only when this is set.
     */
    public Drive driveService;
    /**
     * Only views that were found are stored, so an id that is missing now is looked up again on
     * each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public View findCachedViewById(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            // The AppCompat delegate searches the layout set by setContentView, so the lookup
            // works only after that call.
            view = this.getDelegate().findViewById(id);
            if (view == null) {
                return null;
            }

            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_explore);
        ((LottieAnimationView) this.findCachedViewById(R.id.lottieLoader)).playAnimation();

        /* Build a new authorized API client service. */
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        Drive builtDrive = null;
        if (account != null) {
            // With only the drive.appdata scope, the client can reach this app's hidden app-data
            // folder and nothing else in the user's Drive.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singletonList("https://www.googleapis.com/auth/drive.appdata"));
            Account account2 = account.getAccount();
            // A signed-in account without an Account object makes this throw NullPointerException
            // before any client is built.
            Objects.requireNonNull(account2);
            credential.setSelectedAccount(account2);
            try {
                 // The system property "drive.rootUrl" can redirect the client to another
                 // endpoint; without it the standard Drive root URL is used.
                 builtDrive = (new Drive.Builder(AndroidHttp.newCompatibleTransport(), JacksonFactory.getDefaultInstance(), credential)).setApplicationName(this.getString(R.string.app_name))
                        .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL)).build();
            } catch (Exception e) {
                // If building fails, builtDrive stays null, the list stays empty and no loading is
                // launched.
                e.printStackTrace();
            }
        }

        this.driveService = builtDrive;
        // The same list object goes to both the adapter and the loader, so the screen shows
        // whatever the loader adds once the adapter is notified.
        ArrayList<ExploreObject> list = new ArrayList<>();

        ((RecyclerView) this.findCachedViewById(R.id.recycler)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        HowItWorksAdapter adapter = new HowItWorksAdapter(list);
        ((RecyclerView) this.findCachedViewById(R.id.recycler)).setAdapter(adapter);
        Drive drive = driveService;
        if (drive != null) {
            Drive drive2 = drive;
            ArrayList<ExploreObject> arrayList = list;
            HowItWorksAdapter adapter2 = adapter;
            LoadDriveFilesContinuation loadDriveFilesContinuation = new LoadDriveFilesContinuation(drive2, this, arrayList,
                    adapter2, null);
            // The new scope runs on Dispatchers.IO, so the Drive network calls stay off the main
            // thread.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, loadDriveFilesContinuation);
        }
    }

    /**
     * Example with "/" as the separator: the name "Trips/beach.jpg" gives the item name
     * "beach.jpg" and the collection name "Trips"; the file id is passed on unchanged.
     */
    public static final ExploreObject toCollectionItem(ExploreActivity activity, File f) {
        String id = f.getId();
        String name = f.getName();
        String separator = java.io.File.separator;
        // Keeps the text from the first separator onward, separator included; the next line drops
        // that leading character.
        String itemName = name.substring(name.indexOf(separator));
        String withoutSeparator = itemName.substring(1);
        itemName = withoutSeparator;
        name = f.getName();
        String collectionName;
        int start;
        int end;
        boolean isEmpty;
        if (name.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }

        if (isEmpty) {
            collectionName = "New Collection";
        } else {
            start = 0;
            // Only the first separator counts: "A/B/c.jpg" gives the collection "A" and the item
            // "B/c.jpg".
            end = name.indexOf(separator);
            collectionName = name.substring(start, end);
        }

        return new ExploreObject(id, itemName, collectionName);
    }

    /**
     * Takes the clicked view as a parameter and runs the normal back-press behaviour.
     */
    public final void back(View view) {
        this.onBackPressed();
    }
}
