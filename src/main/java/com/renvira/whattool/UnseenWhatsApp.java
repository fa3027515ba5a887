package com.renvira.whattool;

import android.app.Application;

import com.renvira.whattool.persistence.Repository;
import com.renvira.whattool.persistence.Settings;

import java.util.Arrays;
import java.util.List;

public class UnseenWhatsApp extends Application {
    /**
     * The packages whose notifications are captured. Index 0 is no package: a list page given
     * index 0 shows them all, and one given index i shows packages.get(i) alone.
     */
    public static List<String> packages = Arrays.asList("all", "com.whatsapp");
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
