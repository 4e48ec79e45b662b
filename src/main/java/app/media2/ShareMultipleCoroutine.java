/*
 * A coroutine body that shares every selected item in CollectionActivity's media list in one
 * chooser. It turns the shared intent into a SEND_MULTIPLE of any type, limited to images and
 * videos through the MIME types extra. It then collects a uri per selected item through
 * getShareUri, skipping any that fail, and attaches the list. Unlike the single-item coroutines,
 * it calls startActivity on the context without casting it to Activity and without requesting a
 * result.
 */
package app.media2;

import android.content.Intent;
import android.net.Uri;

import com.draretec.neoVault.home.collection.CollectionActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        f = "ShareContent.kt",
        l = {},
        m = "invokeSuspend",
        c = "com.draretec.neoVault.home.ShareContent$shareMultipleFiles$1"
)
public final class ShareMultipleCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareContent shareContent;

    @Override
    public final Object invokeSuspend(Object $result) {
        // Copied into a local so the loop and intent setup read from one reference.
        ShareContent shareContent1 = shareContent;

        ResultKt.throwOnFailure($result);
        shareContent1.shareIntent.setAction("android.intent.action.SEND_MULTIPLE");
        shareContent1.shareIntent.setType("*/*");
        String[] mimeTypes = new String[]{"image/*", "video/*"};
        shareContent1.shareIntent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        ArrayList uris = new ArrayList();
        // Reads the list returned by CollectionActivity.getMediaList(), so which items are
        // selected is decided by that screen's state.
        Iterator listIterator = CollectionActivity.getMediaList().iterator();
        // Creates the folder once here, before the loop copies each item into it.
        shareContent1.vaultDir.mkdirs();

        // collect share uris of the selected items, skipping those that fail
        while(listIterator.hasNext()) {
            try {
                // The cast is inside the try, so a non-MediaObject element is skipped like any
                // other failure.
                MediaObject mediaItem = (MediaObject)listIterator.next();
                if (mediaItem.selected) {
                    Uri shareUri = ShareContent.getShareUri(shareContent1, mediaItem);
                    // For example, three items with two selected, one of which fails to decrypt
                    // and resolve, leave one uri in the list.
                    if (shareUri == null) {
                        continue;
                    }

                    uris.add(shareUri);
                }
            } catch (Exception e) {
                continue;
            }

        }

        // The ArrayList goes in as a Serializable extra; an empty list is still sent when nothing
        // was selected or everything failed.
        shareContent1.shareIntent.putExtra("android.intent.extra.STREAM", (Serializable)uris);
        shareContent1.context.startActivity(Intent.createChooser(shareContent1.shareIntent, (CharSequence)"Share via"));
        return Unit.INSTANCE;
    }

    public ShareMultipleCoroutine(ShareContent shareContent, Continuation<? super ShareMultipleCoroutine> $completion) {
        super(2, (Continuation) $completion);
        this.shareContent = shareContent;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShareMultipleCoroutine(this.shareContent, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ShareMultipleCoroutine)(Continuation)this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
