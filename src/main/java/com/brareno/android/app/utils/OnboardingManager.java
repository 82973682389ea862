/*
 * Records, per screen id, whether the user dismissed that screen's onboarding, as booleans in the
 * default shared preferences, through a lazily created singleton.
 */
package com.brareno.android.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers which onboarding screens the user dismissed
 */
public final class OnboardingManager {

    /**
     * Joined with the screen id to form each key, e.g. screen "teams" is stored under
     * onboarding_dismissed_teams.
     */
    private static final String KEY_DISMISSED_PREFIX = "onboarding_dismissed_";

    private static OnboardingManager sInstance;
    private final SharedPreferences mPreferences;

    private OnboardingManager(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Not synchronized; the context from the first call is kept, and contexts passed later are
     * ignored.
     */
    public static OnboardingManager getInstance(final Context context) {
        if( sInstance == null ) {
            sInstance = new OnboardingManager(context);
        }
        return sInstance;
    }

    public boolean isDismissed(String screenId) {
        // A screen that was never set reads as not dismissed.
        return mPreferences.getBoolean(KEY_DISMISSED_PREFIX + screenId, false);
    }

    public void setDismissed(String screenId, boolean dismissed) {
        mPreferences.edit().putBoolean(KEY_DISMISSED_PREFIX + screenId, dismissed).apply();
    }
}
