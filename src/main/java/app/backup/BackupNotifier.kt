/*
 * Shows and clears a high-priority, ongoing notification with an indeterminate progress bar while
 * backup or restore work runs. The constructor registers the channel on API 26 and later, so an
 * instance must exist before showNotification posts to channelId. showNotification builds a tap
 * intent back to SplashScreen, turns the launcher icon into a large-icon bitmap and posts the
 * notification under a fixed id. cancelNotification then removes it.
 */
package app.backup

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.draretec.neoVault.R
import com.draretec.neoVault.SplashScreen

class BackupNotifier(val context: Context, val channelName: String) {
    /**
     * Shared key between the channel registered in init and the builder in showNotification; both
     * must use the same id or the notification has no channel on API 26 and later.
     */
    val channelId = "backupRestore"

    init {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = ""
            }
            // Register the channel with the system
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun cancelNotification() {
        val notificationManager = NotificationManagerCompat.from(context)
        // cancelAll removes every notification this app has posted, not only the one with id 1.
        notificationManager.cancelAll()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun showNotification() {
        val icon =
            ContextCompat.getDrawable(context, R.mipmap.ic_launcher_round)
        val intent = Intent(context, SplashScreen::class.java)
        // A PendingIntent fires from outside any activity, so the new-task flag is needed;
        // clear-task makes the tap start a fresh task rooted at SplashScreen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // From M on, the intent is marked immutable; older releases get flags 0.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(context, 0, intent, 0)
        }

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.logo_graphic)
            .setContentTitle(channelName)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setProgress(90, 0, true)
            .setOngoing(true)
            .setContentIntent(pendingIntent)

        // The drawable is painted onto an ARGB bitmap at its intrinsic size because setLargeIcon
        // takes a Bitmap; the !! throws if the icon resource cannot be loaded.
        val bitmap = icon!!.let {
            val bitmap = Bitmap.createBitmap(
                it.intrinsicWidth,
                it.intrinsicHeight, Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
            bitmap
        }

        builder.setLargeIcon(bitmap)

        // notificationId is a unique int for each notification that you must define
        with(NotificationManagerCompat.from(context)) {
            // Because the id is fixed, each call replaces the previous notification rather than
            // adding another.
            notify(1, builder.build())
        }
    }

}
