/*
 * Listens for posted notifications and drops any whose package is not in UnseenWhatsApp.packages.
 * For the rest it builds a Notification record from the title and text extras. Records from
 * com.whatsapp are filtered and get a cleaned title first. Each record that gets through is saved
 * through Repository and reposted by UnseenNotification. The lastMessageString field persists
 * between calls and holds the text of the last WhatsApp message saved; settings are loaded
 * asynchronously when the service is created.
 */
package com.renvira.whattool.services;

import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import com.renvira.whattool.UnseenWhatsApp;
import com.renvira.whattool.persistence.Notification;
import com.renvira.whattool.persistence.Repository;
import com.renvira.whattool.persistence.Settings;

import org.threeten.bp.OffsetDateTime;

public class NotificationAccessibilityService extends NotificationListenerService {
    private static final String TAG = NotificationAccessibilityService.class.getSimpleName();

    private Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"onCreate");
        Repository.INSTANCE.getAppSettings(new Repository.SettingsListListener() {
            @Override
            public void onSuccess(Settings settings) {
                NotificationAccessibilityService.this.settings=settings;

            }
        });

    }
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        Log.i(TAG, "onNotificationRemoved");
    }
    private String lastMessageString = "";
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i(TAG, "Got notification ");
        String  pack=sbn.getPackageName();
        Log.i(TAG, "Got notification from : "+pack);

        // A NullPointerException from the package loop is swallowed, so a null package list leaves
        // inArray false and the notification is ignored.
        boolean inArray = false;
        try {
            for (String s : UnseenWhatsApp.packages) {
                if (pack.equals(s)) {
                    inArray = true;
                    break;
                }}
        } catch (NullPointerException e) {

        }
        if (!inArray) {
            return ;
        }else {
        Bundle extras = sbn.getNotification().extras;

        String title = extras.getString("android.title");
        CharSequence text = extras.getCharSequence("android.text");
        String details = "" + text;
        // Notifications with a null or empty title, or with empty text, are dropped without being
        // stored.
        if (title != null && !title.equals("")) {
            if (details.equals("")) {
                return;
            }
            if (details.equalsIgnoreCase("Chat heads active")) {
                return;
            }
            final Notification notificationData = new Notification();
            notificationData.setPack(pack);
            notificationData.setTitle(title);
            notificationData.setDetails(details);
            notificationData.setTime(OffsetDateTime.now());
            if (notificationData.getPack().equals("com.whatsapp")){
                handleWhatsAppNotification(notificationData);
            }else {

                saveAndShowNotification(notificationData);
            }


            for (String key : extras.keySet()) {
                Log.d(TAG, String.format("Key : %s Value : %s )", key, extras.get(key)));
            }
        }
    }}
    private void handleWhatsAppNotification(Notification notificationData) {
        String title = notificationData.getTitle();

        // WhatsApp summary notifications, recognised by "messages from" or "new messages" in their
        // text, are skipped so that only single messages are stored.
        if(notificationData.getDetails().contains("messages from")){
            return;
        }else if(notificationData.getDetails().contains("new messages")){

            return;
        }
        // Remove (number)
        int pos = title.indexOf('(');
        // Everything from the first '(' on is cut, e.g. "Team (3)" becomes "Team ", which the
        // later trim reduces to "Team".
        if(pos > -1){
            title = title.substring(0,pos);
        }
        // Only back-to-back repeats are caught: the text is compared with the last saved message
        // before lastMessageString is updated, whichever chat it came from.
        if(lastMessageString.equals(notificationData.getDetails())){
           return;
        }

        // Colons and zero-width spaces are stripped, e.g. "Team: Sam" becomes "Team Sam".
        title=removeAll(title,":");
        title=removeAll(title,"\u200b");
        notificationData.setTitle(title.trim());

        lastMessageString=notificationData.getDetails();
        saveAndShowNotification(notificationData);

    }

    /**
     * replaceAll treats toReplace as a regular expression; both callers pass single characters
     * that match literally.
     */
    private String removeAll(String str,String toReplace){

        if(str.contains(toReplace)){
            return str.replaceAll(toReplace,"");
        }
        return str;
    }

    private void saveAndShowNotification(Notification notification) {
        // The record is stored before posting. The posting step may skip the alert for WhatsApp
        // when that setting is off, but the record is saved either way.
        Repository.INSTANCE.saveNotification(notification);
        UnseenNotification.showNotification(NotificationAccessibilityService.this, notification);
    }

}
