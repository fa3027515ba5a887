/*
 * Holds one row of app settings, a numeric key and two boolean switches, as a Room entity saved
 * and loaded through SettingsDao.
 */
package com.renvira.whattool.persistence;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class Settings {

    /**
     * SettingsDao only reads the row whose key is -1, so the app's settings must be saved with id
     * -1 to be found again.
     */
    @PrimaryKey
    private long settingId;
    private boolean isWhatsAppOn;
    private boolean isWhatsAppNotificationOn;

    public Settings(){}

    public Settings(long settingId) {
        this.settingId = settingId;
    }


    public long getSettingId() {
        return settingId;
    }

    public void setSettingId(long settingId) {
        this.settingId = settingId;
    }

    // Always reported as on, whatever value is stored.
    public boolean isWhatsAppOn() {
        return true;
    }

    public void setWhatsAppOn(boolean whatsAppOn) {
        isWhatsAppOn = whatsAppOn;
    }

    public boolean isWhatsAppNotificationOn() {
        return isWhatsAppNotificationOn;
    }

    public void setWhatsAppNotificationOn(boolean whatsAppNotificationOn) {
        isWhatsAppNotificationOn = whatsAppNotificationOn;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Settings)) return false;

        Settings settings = (Settings) o;

        // Equality compares only settingId, so two Settings with the same id but different
        // switches are equal.
        if (settingId != settings.settingId) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. For id -1 both
        // halves are all ones, so the hash is 0.
        return (int) (settingId ^ (settingId >>> 32));
    }

    @Override
    public String toString() {
        return "Settings{" +
                "settingId=" + settingId +
                ", isWhatsAppOn=" + isWhatsAppOn +
                ", isWhatsAppNotificationOn=" + isWhatsAppNotificationOn +
                '}';
    }
}
