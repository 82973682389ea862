/*
 * Reads and writes the user's settings and the saved app configuration JSON in the default shared
 * preferences, through one lazily created singleton that all callers share.
 */
package com.brareno.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the app's shared preferences
 */
public final class UserPreferences {

    /**
     * Package-visible; the test in this package writes a saved configuration under this key.
     */
    static final String KEY_APP_CONFIG = "app_config";
    private static final String KEY_ORG_ID = "org_id";
    private static final String KEY_HIDE_FAVORITES_NOT_SIGNED_IN = "hide_favorites_not_signed_in";
    private static final String KEY_DISABLE_PUSH_NOTIFICATIONS = "disable_push_notifications";

    private static UserPreferences sInstance;
    private final SharedPreferences mPreferences;

    private UserPreferences(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Not synchronized; the context from the first call is kept, and contexts passed later are
     * ignored.
     */
    public static UserPreferences getInstance(final Context context) {
        if( sInstance == null ) {
            sInstance = new UserPreferences(context);
        }
        return sInstance;
    }

    public String getAppConfig() {
        // Gives an empty string, not null, when no configuration was saved.
        return mPreferences.getString(KEY_APP_CONFIG, "");
    }

    public String getOrgId() {
        return mPreferences.getString(KEY_ORG_ID, "");
    }

    public void setOrgId(String orgId) {
        // apply() updates the in-memory value at once and writes to disk asynchronously, so a read
        // right after sees the new id.
        mPreferences.edit().putString(KEY_ORG_ID, orgId).apply();
    }

    public void hideFavoritesNotSignedIn(boolean hide) {
        mPreferences.edit().putBoolean(KEY_HIDE_FAVORITES_NOT_SIGNED_IN, hide).apply();
    }

    /**
     * @return true once the favorites are hidden from users not signed in
     */
    public boolean getHideFavoritesNotSignedIn() {
        return mPreferences.getBoolean(KEY_HIDE_FAVORITES_NOT_SIGNED_IN, false);
    }

    public void setDisablePushNotifications(boolean disable) {
        mPreferences.edit().putBoolean(KEY_DISABLE_PUSH_NOTIFICATIONS, disable).apply();
    }

    public boolean getDisablePushNotifications() {
        // Defaults to false, so push notifications count as enabled until they are disabled.
        return mPreferences.getBoolean(KEY_DISABLE_PUSH_NOTIFICATIONS, false);
    }
}
