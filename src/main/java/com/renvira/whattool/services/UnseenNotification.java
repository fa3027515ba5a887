/*
 * Posts a local notification that mirrors a captured message; tapping it opens Main3Activity.
 * Every post uses the same NOTIFICATION_ID, so each new message replaces the one shown before
 * instead of stacking. The NotificationManagerCompat is created on first use and kept in a static
 * field. removeNotification can cancel only after showNotification has run at least once.
 */
package com.renvira.whattool.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.renvira.whattool.Main3Activity;
import com.renvira.whattool.R;
import com.renvira.whattool.UnseenWhatsApp;
import com.renvira.whattool.persistence.Notification;

class UnseenNotification {
    private static NotificationManagerCompat notificationManager;

    private static final String TAG = "UnseenNotification";
    /**
     * A fixed id makes notify replace the current notification rather than add another one.
     */
    private static final int NOTIFICATION_ID  = 1001;

    static void showNotification(Context context, Notification notification){
        // Records from com.whatsapp are shown only while the global UnseenWhatsApp.settings flag
        // is on; records from any other package are always shown.
        if (notification.getPack().equals("com.whatsapp")){
            if (!UnseenWhatsApp.settings.isWhatsAppNotificationOn()){
                return;
        }


        }
        Intent notificationIntent = new Intent(context, Main3Activity.class);
        // An existing Main3Activity instance is reused, and any activities above it are cleared.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        CharSequence name = UnseenWhatsApp.class.getSimpleName();
        // The channel id is the activity's fully qualified class name. The channel's display name
        // is the simple name of UnseenWhatsApp.
        String channelId = Main3Activity.class.getName();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setSmallIcon(R.drawable.ic_unseen_notification);
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getDetails());
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        if (notificationManager == null) {
            notificationManager = NotificationManagerCompat.from(context);
        }

        // Channels are required from Android 8.0. The channel is created on every post; creating
        // one again with the same id does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            mChannel.setDescription(TAG);
            context.getSystemService(NotificationManager.class).createNotificationChannel(mChannel);
        }

        // builds the notification object
        android.app.Notification notificationObject = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notificationObject);
    }

    /**
     * The manager is static and lazily set, so this cancels only after a notification has been
     * shown in this process.
     */
    public void removeNotification() {
        if (notificationManager != null){
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

}
