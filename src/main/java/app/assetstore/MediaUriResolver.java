/*
 * Resolves a file path to a MediaStore content URI. It also acts as a provider of
 * AssetServiceWrapper and as a Crashlytics breadcrumb source for analytics events. Which role
 * works depends on what sourceContext holds: the Context constructor enables resolveFileUri and
 * its helpers, the Provider constructor enables get(), and registerBreadcrumbHandler() enables
 * onEvent. resolveFileUri picks the video or image helper from the file extension. Each helper
 * looks up an existing row for the path and inserts one if the file exists on disk.
 */
package app.assetstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventReceiver;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sourceContext holds a Provider, a Context or a BreadcrumbHandler, depending on the constructor
 * or on registerBreadcrumbHandler(). Each method casts it to the type it needs, so calling a method that does not
 * match that type throws ClassCastException.
 */
public class MediaUriResolver implements di.Provider, AnalyticsEventReceiver, BreadcrumbSource {
    public Object sourceContext;

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler appEventListener) {
        sourceContext = appEventListener;
        // The debug line is written only when level 3 (debug) logging is enabled for the
        // "FirebaseCrashlytics" tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public void onEvent(String eventName, Bundle payload) {
        BreadcrumbHandler appEventListener = (BreadcrumbHandler) sourceContext;
        // Events that arrive before registerBreadcrumbHandler() are dropped.
        if (appEventListener != null) {
            try {
                // For example, event "purchase" with a Bundle holding value=5 becomes the
                // breadcrumb $A$:{"name":"purchase","parameters":{"value":5}}.
                appEventListener.handleBreadcrumb("$A$:" + serializeEvent(eventName, payload));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    public MediaUriResolver() {
    }

    public MediaUriResolver(di.Provider provider) {
        sourceContext = provider;
    }

    public MediaUriResolver(Context context) {
        Objects.requireNonNull(context);
        sourceContext = context;
    }

    public static String serializeEvent(String name, Bundle bundle) throws JSONException {
        JSONObject payloadObject = new JSONObject();
        JSONObject paramsObject = new JSONObject();

        // Every bundle entry is copied key for key; an empty bundle yields "parameters":{}.
        for (String key : bundle.keySet()) {
            paramsObject.put(key, bundle.get(key));
        }

        payloadObject.put("name", name);
        payloadObject.put("parameters", paramsObject);

        return payloadObject.toString();
    }

    public Uri resolveFileUri(String filePath) {
        // A null path fails here with NullPointerException, outside the try, so it is not turned
        // into a null result.
        Objects.requireNonNull(filePath);
        Uri documentUri = null;

        try {
            // The extension is the text after the last dot, matched case-sensitively. "clip.mov"
            // gives "mov" and goes to the video helper, while "photo.jpg" and "CLIP.MOV" go to the
            // image helper. With no dot, lastIndexOf gives -1, so the whole path is compared.
            boolean isVideo = Arrays.asList("mp4", "m4a", "webm", "mp3", "m4v", "wav", "flv", "fmp4", "mov", "wmv", "avi", "mkv", "mp2", "mpeg")
                    .contains(filePath.substring(filePath.lastIndexOf(".") + 1));

            // Any exception from either helper, including ClassCastException when sourceContext is
            // not a Context, is swallowed and null is returned.
            documentUri = isVideo ? resolveVideoUri(filePath) : resolveImageUri(filePath);
        } catch (Exception ignored) {
        }

        return documentUri;
    }

    public Uri resolveImageUri(String filePath) {
        Uri uri = null;
        Cursor cursor = ((Context) sourceContext).getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"},
                "_data=? ",
                new String[]{filePath},
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            uri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (cursor != null) {
            cursor.close();
        }
        // A new row is inserted only when no row matched and the file exists; otherwise the method
        // returns null.
        if (uri == null && new File(filePath).exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            uri = ((Context) sourceContext).getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        return uri;
    }

    public Uri resolveVideoUri(String filePath) {
        Uri uri = null;
        Cursor cursor = ((Context) sourceContext).getContentResolver().query(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"},
                "_data=? ",
                new String[]{filePath},
                null
        );

        // This follows the same lookup-then-insert steps as resolveImageUri, but against the Video
        // collection.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            cursor.close();
            uri = Uri.withAppendedPath(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (cursor != null) {
            cursor.close();
        }
        if (uri == null && new File(filePath).exists()) {
            ContentValues values = new ContentValues();
            values.put("_data", filePath);
            uri = ((Context) sourceContext).getContentResolver().insert(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        return uri;
    }

    @Override
    public Object get() {
        // Each call wraps whatever the held provider returns in a new AssetServiceWrapper.
        di.Provider provider = (di.Provider) sourceContext;
        Object appContext = provider.get();
        return new AssetServiceWrapper((AssetService) appContext);
    }
}
