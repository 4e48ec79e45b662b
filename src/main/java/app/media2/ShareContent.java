/*
 * Shares vault media through Android's send chooser. shareMedia picks a video or image coroutine
 * from the path's extension and launches it on GlobalScope, so the work runs off the caller's
 * thread. Each coroutine calls getShareUri, which decrypts the item into the shared DCIM folder
 * and resolves a uri for it. All of them change the single shareIntent held by this instance in
 * place instead of building a new intent.
 */
package app.media2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.assetstore.MediaUriResolver;

import java.io.File;

import kotlin.collections.ArraysKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ShareContent {
        /**
         * Single-item shares cast this to Activity, so it must be an Activity for them to open the
         * chooser.
         */
        public final Context context;

        /**
         * Created with the SEND action; the multi-file coroutine switches it to SEND_MULTIPLE.
         */
        public final Intent shareIntent;

        public final File vaultDir;

        // copies the media into the shared folder and returns its uri, or null on failure
        public static final Uri getShareUri(ShareContent shareContent, MediaObject mediaItem) {
            Uri shareUri = (Uri)null;

            try {
                // If decryption falls back, this is the item's stored file rather than a fresh
                // copy, and the uri points at that file.
                File file = (new MediaVaultSaver(shareContent.context)).saveToVault(mediaItem);
                MediaUriResolver mediaUriResolver = new MediaUriResolver(shareContent.context);
                String path = file.getPath();
                shareUri = mediaUriResolver.resolveFileUri(path);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return shareUri;
        }

        public final void shareMedia(MediaObject mediaItem) {
            vaultDir.mkdirs();

            String mediaPath = mediaItem.mediaPath;
            // A null path returns without launching anything, so nothing is shared.
            if (mediaPath == null) {
                return;
            } else {
                String[] videoExtensions = new String[]{"mp4", "m4a", "webm", "mp3", "m4v", "wav", "flv", "fmp4", "mov", "wmv", "avi", "mkv", "mp2", "mpeg"};
                int dotIndex = mediaPath.lastIndexOf(".");
                // "/v/clip.mp4" yields "mp4" and takes the video branch; "photo.jpg" takes the
                // image branch. A path with no dot gives index -1, so the whole path is compared,
                // matches nothing, and is treated as an image.
                String extensionValue = mediaPath.substring(dotIndex + 1);
                if (ArraysKt.contains(videoExtensions, extensionValue)) {
                    // EmptyCoroutineContext gives GlobalScope's default dispatcher, a background
                    // pool. The job is not tied to any lifecycle, and the returned Job is dropped.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new ShareVideoCoroutine(this, mediaItem, (Continuation)null)));
                } else {
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2)(new ShareImageCoroutine(this, mediaItem, (Continuation)null)));
                }
            }
        }

        public ShareContent(Context context) {
            this.context = context;
            this.shareIntent = new Intent("android.intent.action.SEND");
            this.vaultDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SharedFilesVault");
        }
    }
