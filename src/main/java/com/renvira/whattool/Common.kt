package com.renvira.whattool

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.provider.Settings
import android.util.TypedValue
import com.renvira.whattool.activities.ImagePreviewActivity
import com.renvira.whattool.activities.MediaInfo
import com.renvira.whattool.activities.VideoPlayerActivity
import com.renvira.whattool.persistence.Notification

object Common {
    /**
     * The extra that ImagePreviewActivity and VideoPlayerActivity read their MediaInfo from.
     */
    private const val EXTRA_MEDIA_INFO = "EXTRA_MEDIA_INFO"

    /**
     * Takes an ARGB colour, not a resource id.
     */
    fun setStatusBarColor(color: Int, activity: Activity) {
        activity.window.statusBarColor = color
    }

    /**
     * Asks before deleting: the positive button runs the listener, the negative one only closes.
     */
    fun showDeleteDialog(context: Context, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage("Delete these messages?")
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun dpToPx(resources: Resources, dp: Int): Int =
        Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics))

    fun startImagePreviewActivity(context: Context, mediaInfo: MediaInfo) {
        context.startActivity(Intent(context, ImagePreviewActivity::class.java).putExtra(EXTRA_MEDIA_INFO, mediaInfo))
    }

    fun startVideoPlayerActivity(context: Context, mediaInfo: MediaInfo) {
        context.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtra(EXTRA_MEDIA_INFO, mediaInfo))
    }

    fun isAppInstalled(context: Context, pack: String): Boolean = try {
        context.packageManager.getPackageInfo(pack, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * One entry per title, the first of each kept, in the given order.
     */
    fun filteredNotifications(notifications: List<Notification>): MutableList<Notification> =
        notifications.distinctBy { it.title }.toMutableList()

    /**
     * Asks to turn notification access on, and opens the system's notification-listener settings.
     */
    fun showSettingDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage("Turn on notification access so that messages are saved")
            .setPositiveButton(android.R.string.ok) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
