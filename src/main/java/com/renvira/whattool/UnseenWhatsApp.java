package com.renvira.whattool;

import android.app.Application;

import com.renvira.whattool.persistence.Repository;
import com.renvira.whattool.persistence.Settings;

import java.util.Collections;
import java.util.List;

public class UnseenWhatsApp extends Application {
    /**
     * The packages whose notifications are captured; index 0 is the one the lists show.
     */
    public static List<String> packages = Collections.singletonList("com.whatsapp");
    /**
     * Set from the stored settings row once it has been read in the background.
     */
    public static Settings settings;

    @Override
    public void onCreate() {
        super.onCreate();
        Repository.INSTANCE.init(this);
        Repository.INSTANCE.getAppSettings(appSettings -> settings = appSettings);
    }
}
