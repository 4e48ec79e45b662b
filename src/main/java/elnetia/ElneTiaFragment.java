/*
 * Shows one MediaStore bucket as a three-column grid and tracks which of its items the user has
 * selected. onViewCreated clears the shared selection, sets up the RecyclerView with a
 * MediaAdapter over mediaItems, and launches LoadBucketMediaJob on the IO dispatcher, which calls
 * loadBucketMedia. That method walks a query cursor and posts each file it finds to the main
 * thread, where the file is appended to mediaItems and the adapter is told of the insert. Taps go
 * through MediaItemClickListener to toggleSelection, which keeps each item's selected flag and
 * MediaPickerDialog.selectedItems in step.
 */
package elnetia;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draretec.neoVault.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import decor.GridSpacingItemDecoration;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import pickeradapter.MediaAdapter;
import pickermodel.ImageItem;
import pickermodel.MediaItem;
import pickermodel.SelectedMedia;
import pickermodel.VideoItem;

public final class ElneTiaFragment extends Fragment {

    /**
     * Holds views found by findCachedView, keyed by id; onDestroyView clears it so views from a
     * destroyed hierarchy are never returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<Integer, View>();
    /**
     * The bottom sheet is only built on the first getValue, which DismissOnTouchListener can
     * trigger.
     */
    public final Lazy pickerDialog = LazyKt.lazy(DefaultSheetFactory.INSTANCE);
    /**
     * Backing list for the adapter; only the main-thread jobs in loadBucketMedia append to it, and
     * each append is followed by a matching insert notification.
     */
    public final ArrayList<MediaItem> mediaItems = new ArrayList<>();
    /**
     * 30 × 1024 × 1024 × 4 = 125,829,120 bytes, the size above which MediaItemClickListener
     * applies the gold check.
     */
    public final int maxFileSize = 30 * 1024 * 1024 * 4;
    /**
     * onViewCreated overwrites this with a third of the screen width before the adapter receives
     * it.
     */
    public int itemWidth = 3;
    public float itemSpacing = 10.0F;

    /**
     * Static so listeners can call it with the fragment; position indexes mediaItems.
     */
    public static final void toggleSelection(ElneTiaFragment fragment, int position) {
        try {
            if (fragment.mediaItems.get(position).isSelected()) {
                // Removes every selected entry with this path, so any duplicates in the shared
                // list are removed too.
                CollectionsKt.removeAll(MediaPickerDialog.selectedItems, new BucketMatchPredicate(fragment, position));
                fragment.mediaItems.get(position).setSelected(false);
            } else {
                String mediaPath = fragment.mediaItems.get(position).getPath();
                // An item with a null path is never selected.
                if (mediaPath != null) {
                    // The stored type code is 1 for ImageItem and 2 for anything else, not the
                    // MediaStore codes used in the query.
                    int mediaType = fragment.mediaItems.get(position) instanceof ImageItem ? 1 : 2;
                    MediaPickerDialog.selectedItems.add(new SelectedMedia(mediaPath, mediaType));
                    fragment.mediaItems.get(position).setSelected(true);
                }
            }

            RecyclerView.Adapter adapter = ((RecyclerView) fragment.findCachedView(R.id.recyclerView)).getAdapter();
            if (adapter != null) {
                // Rebinds only the toggled cell so its selection mark updates.
                adapter.notifyItemRangeChanged(position, 1);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Runs on a background thread (see LoadBucketMediaJob), so each match is handed to a
     * main-thread coroutine instead of touching the list or views here.
     */
    @SuppressLint(value = {"Range", "NotifyDataSetChanged"})
    public final void loadBucketMedia(String bucketId) {
        Iterable<SelectedMedia> selected = MediaPickerDialog.selectedItems;
        // Snapshot of the selected paths, taken before scanning and used to mark new items as
        // selected; the initial capacity is the collection's size, or 10 if it is not a
        // collection.
        ArrayList<String> selectedItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
        for (SelectedMedia media : selected) {
            selectedItems.add(media.path);
        }
        Uri queryUri = MediaStore.Files.getContentUri("external");
        // In MediaStore, media_type 1 is an image and 3 is a video; the bucket id is bound as a
        // query parameter.
        String selectionClause = "(media_type=1 OR media_type=3) AND bucket_id=?";

        Cursor cursor = null;
        ContentResolver contentResolver = this.requireContext().getContentResolver();

        // Rows come back sorted by date_added ascending.
        cursor = contentResolver.query(queryUri, new String[] {
                        "media_type", "_data", "duration", "_size" },
                selectionClause, new String[] { bucketId }, MediaStore.Images.Media.DATE_ADDED);

        // Paths already queued, per kind, so a path that appears on several rows is added only
        // once.
        HashSet<String> existingImages = new HashSet<>();
        HashSet<String> existingVideos = new HashSet<>();

        try {
            // Walking from the last row to the first lists the newest files first.
            if (cursor != null && cursor.moveToLast()) {
                while (true) {
                    // Stops early if the running thread has been interrupted.
                    if (Thread.interrupted()) {
                        break;
                    }

                    int mediaType = cursor.getInt(cursor.getColumnIndex("media_type"));
                    // Duration is read for every row, but only videos use it.
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    if (mediaType == 3) {
                        String video = cursor.getString(cursor.getColumnIndex("_data"));
                        // Rows whose file no longer exists on disk are skipped.
                        if (!existingVideos.contains(video) && (new File(video)).exists()) {
                            String size = cursor.getString(cursor.getColumnIndex("_size"));

                            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);

                            // Adds the video on the main thread and notifies the adapter
                            @DebugMetadata(c = "com.anilokcun.uwmediapicker.ui.activity.ElneTiaFragment$getImagesAndVideosOfBucket$1", f = "ElneTiaFragment.kt", l = {}, m = "invokeSuspend")
                            final class AddVideoJob extends SuspendLambda implements Function2<Object, Object, Object> {
                                AddVideoJob(Continuation<? super AddVideoJob> continuation) {
                                    super(2, (Continuation) continuation);
                                }

                                @Override
                                public Object invoke(Object p1, Object p2) {
                                    AddVideoJob job = (AddVideoJob) (Object) create(p1, (Continuation) p2);
                                    Unit unit = Unit.INSTANCE;
                                    job.invokeSuspend(unit);
                                    return unit;
                                }

                                @Override
                                public final Object invokeSuspend(Object result) {
                                    ResultKt.throwOnFailure(result);
                                    try {
                                        // video, duration and size are captured from the loop pass
                                        // that launched this job, so each job adds exactly its own
                                        // row.
                                        ElneTiaFragment.this.mediaItems.add(new VideoItem(video, selectedItems.contains(video), duration, size));
                                        RecyclerView.Adapter adapter = ((RecyclerView) ElneTiaFragment.this.findCachedView(R.id.recyclerView))
                                                .getAdapter();
                                        if (adapter != null) {
                                            // The new item is always last, so the inserted index
                                            // is size - 1; after the third add, for example, it is
                                            // 2.
                                            adapter.notifyItemInserted(ElneTiaFragment.this.mediaItems.size() - 1);
                                        }
                                    } catch (Exception e) {
                                    }
                                    return Unit.INSTANCE;
                                }

                                @Override
                                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                                    return (Continuation<Unit>) (Continuation) new AddVideoJob((Continuation) completion);
                                }
                            }

                            // Dispatchers.getMain runs the job on the UI thread, which keeps
                            // mediaItems and adapter changes there; lifecycleScope cancels pending
                            // jobs once the fragment is destroyed.
                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AddVideoJob(null));

                            // The path is recorded right after launching, so a later row with the
                            // same path is skipped.
                            existingVideos.add(video);
                        }
                    } else {
                        String image = cursor.getString(cursor.getColumnIndex("_data"));
                        if (!existingImages.contains(image) && (new File(image)).exists()) {

                            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);

                            // Adds the image on the main thread and notifies the adapter
                            @DebugMetadata(c = "com.anilokcun.uwmediapicker.ui.activity.ElneTiaFragment$getImagesAndVideosOfBucket$2", f = "ElneTiaFragment.kt", l = {}, m = "invokeSuspend")
                            final class AddImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
                                AddImageJob(Continuation<? super AddImageJob> continuation) {
                                    super(2, (Continuation) continuation);
                                }

                                @Override
                                public Object invoke(Object p1, Object p2) {
                                    AddImageJob job = new AddImageJob((Continuation) p2);
                                    Unit unit = Unit.INSTANCE;
                                    job.invokeSuspend(unit);
                                    return unit;
                                }

                                @Override
                                public final Object invokeSuspend(Object result) {
                                    ResultKt.throwOnFailure(result);
                                    try {
                                        // Works like the video job but builds an ImageItem, which
                                        // has no duration or size.
                                        ElneTiaFragment.this.mediaItems.add(new ImageItem(image, selectedItems.contains(image)));
                                        RecyclerView.Adapter adapter = ((RecyclerView) ElneTiaFragment.this.findCachedView(R.id.recyclerView))
                                                .getAdapter();
                                        if (adapter != null) {
                                            adapter.notifyItemInserted(ElneTiaFragment.this.mediaItems.size() - 1);
                                        }
                                    } catch (Exception e) {
                                    }
                                    return Unit.INSTANCE;
                                }

                                @Override
                                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                                    return (Continuation<Unit>) (Continuation) new AddImageJob((Continuation) completion);
                                }
                            }

                            BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new AddImageJob(null));
                            existingImages.add(image);
                        }
                    }

                    // moveToPrevious returns false once it moves past the first row, which ends
                    // the walk.
                    if (!cursor.moveToPrevious()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }

        // The cursor is still closed when a row throws, because that exception is caught inside
        // the walk.
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Clears the shared selection each time an album grid is built, before the load job takes
        // its snapshot.
        MediaPickerDialog.selectedItems.clear();

        // A 1080 px wide screen, for example, gives 360 px cells; spacing is fixed at 11.
        itemWidth = screenWidth / 3;
        itemSpacing = (float) 11;

        Bundle bundle = this.requireArguments();
        String bucketId = bundle.getString("bucketId");
        // Without a bucket id the grid is left unconfigured and nothing is loaded.
        if (bucketId != null) {
            ((RecyclerView) this.findCachedView(R.id.recyclerView)).setLayoutManager(new GridLayoutManager(this.requireContext(), 3));
            ((RecyclerView) this.findCachedView(R.id.recyclerView)).setItemAnimator(new DefaultItemAnimator());
            ((RecyclerView) this.findCachedView(R.id.recyclerView)).addItemDecoration(new GridSpacingItemDecoration(this.getResources().
                    getDimensionPixelSize(R.dimen.uwmediapicker_gallery_spacing), 3));
            ((RecyclerView) this.findCachedView(R.id.recyclerView)).setAdapter(new MediaAdapter(this.mediaItems, itemWidth, itemSpacing, new MediaItemClickListener(this), null));

            // Loading runs on Dispatchers.IO within lifecycleScope, which ties it to the
            // fragment's lifecycle.
            LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);

            BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new LoadBucketMediaJob(this, bucketId, null));

            RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.recyclerView);
            // Any touch that ends on the grid also closes an open picker sheet.
            recyclerView.addOnItemTouchListener(new DismissOnTouchListener(this));
        }
    }

    /**
     * Returns null when the view hierarchy does not exist yet or lacks the id; misses are not
     * cached, so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            if (view == null) {
                return null;
            }

            cache.put(id, view);
        }

        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_picker_album, container, false);
        return view;
    }

}
