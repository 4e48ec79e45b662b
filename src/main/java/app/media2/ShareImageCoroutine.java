/*
 * A coroutine body that shares one image: it points the shared intent at the item's uri and opens
 * a chooser from the context's Activity. create and invoke follow the SuspendLambda pattern:
 * launch calls invoke, which builds a fresh instance bound to the completion and runs
 * invokeSuspend with Unit. All failures inside the body are printed rather than thrown.
 */
package app.media2;

import android.app.Activity;
import android.content.Intent;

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
        c = "com.draretec.neoVault.home.ShareContent$shareImage$1"
)
public final class ShareImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareContent shareContent;
    public final MediaObject mediaObject;

    @Override
    public final Object invokeSuspend(Object $result) {
        // Rethrows if the coroutine was resumed with a failure result before any work starts.
        ResultKt.throwOnFailure($result);

        try {
            shareContent.shareIntent.setType("image/*");
            // getShareUri returns null on failure, and that null is still put as the stream extra.
            // The chooser then starts for result with request code 1, so the Activity's
            // onActivityResult sees that code.
            shareContent.shareIntent.putExtra("android.intent.extra.STREAM", ShareContent.getShareUri(shareContent, mediaObject));
            ((Activity)shareContent.context).startActivityForResult(Intent.createChooser(shareContent.shareIntent, (CharSequence)"Share via"), 1);
        } catch (Exception e) {
            // Catches failures such as a ClassCastException when the context is not an Activity.
            e.printStackTrace();
        }

        return Unit.INSTANCE;
    }

    public ShareImageCoroutine(ShareContent shareContent, MediaObject mediaObject, Continuation<? super ShareImageCoroutine> $completion) {
        // 2 is the arity of the Function2 this lambda implements.
        super(2, (Continuation) $completion);
        this.shareContent = shareContent;
        this.mediaObject = mediaObject;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShareImageCoroutine(this.shareContent, this.mediaObject, (Continuation) completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((ShareImageCoroutine)(Continuation)this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
