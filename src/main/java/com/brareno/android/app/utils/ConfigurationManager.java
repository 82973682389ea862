/*
 * Lazily creates one shared manager that parses an AppConfiguration from JSON. It prefers the JSON
 * stored in user preferences and falls back to a bundled asset file. It then exposes the parsed
 * fields, returning empty strings when nothing could be loaded. Loading also seeds the stored
 * organization id the first time. Push-notification and favorites flags live in UserPreferences,
 * onboarding dismissal state lives in OnboardingManager, and the OAuth values and Google project
 * id are fixed constants.
 */
package com.brareno.android.app.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brareno.android.api.models.v2.AppConfiguration;
import com.brareno.android.app.R;
import com.brareno.android.app.Whitelabel;
import com.brareno.android.utils.file.FileUtil;
import com.brareno.android.utils.logging.SNLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

/**
 * Controls configuration
 */
public final class ConfigurationManager {

    /**
     * Set on the first getInstance call; the context passed then is the one kept for the process.
     */
    private static ConfigurationManager sInstance;
    private UserPreferences mUserPreferences;
    private Context mContext;
    /**
     * Stays null if neither source supplied JSON or parsing threw; each getter reading it falls
     * back to an empty string.
     */
    private AppConfiguration mAppConfiguration;

    private static final String FLAGSHIP_INTERNAL_APP_NAME = "ngin";
    private static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
    private static final String ASSET_CONFIG_FILENAME = "app_config.json";

    /**
     * Kept only in memory, unlike the preference-backed flags, so it starts false for every new
     * instance.
     */
    private boolean mPreloadTeams = false;

    private OnboardingManager mOnboardingManager;

    /**
     * This object isn't meant to be created outside {@link #getInstance(Context)}
     */
    private ConfigurationManager(Context context) {
        mContext = context;
        mUserPreferences = UserPreferences.getInstance(mContext);
        // Must run after mUserPreferences is assigned, because loading reads the stored JSON and
        // may write the organization id.
        initConfiguration();
        mOnboardingManager = OnboardingManager.getInstance(mContext);
    }

    /**
     * Gets the instance to the configuration manager
     *
     * @param context this is so this class can save to preferences and grab reference to resource
     *                files.
     * @return a previously or new configuration manager
     */
    public static ConfigurationManager getInstance(final Context context) {
        // Later calls reuse the existing instance and ignore their context argument.
        if( sInstance == null ) {
            sInstance = new ConfigurationManager(context);
        }
        return sInstance;
    }


    private void initConfiguration() {
        String configJsonString = mUserPreferences.getAppConfig();
        // Stored JSON always wins; the asset file is read only when the preference is null or
        // empty.
        if( TextUtils.isEmpty(configJsonString) ) {
            readConfigFromAssets();
        } else {
            readConfigFromJsonString(configJsonString);
        }
    }

    private void readConfigFromAssets() {
        String configJsonString = FileUtil.readAssetsFile(mContext, ASSET_CONFIG_FILENAME);
        // A missing or empty asset is only logged, leaving mAppConfiguration null.
        if( TextUtils.isEmpty(configJsonString) ) {
            SNLog.e(this, "Reading configuration json file");
        } else {
            readConfigFromJsonString(configJsonString);
        }
    }

    private void readConfigFromJsonString(String configJsonString) {
        Gson gson = new Gson();
        try {
            mAppConfiguration = gson.fromJson(configJsonString, AppConfiguration.class);

            //Set the user preferences organization id if none is stored yet
            final String orgId = mUserPreferences.getOrgId();
            // Writes only when nothing is stored, so an existing value survives reloads. getOrgId
            // below reads the configuration, not this stored value.
            if( TextUtils.isEmpty(orgId) ) {
                mUserPreferences.setOrgId(mAppConfiguration.organization_id);
            }
        } catch (JsonSyntaxException e) {
            SNLog.e(this, "parsing app configuration from json string");
        }
    }

    public String getOauthId() {
        // Returns the production value regardless of build type; the staging values have their own
        // getters.
        return Whitelabel.USER_SERVICE_PRODUCTION_CID;
    }

    public String getOauthSecret() {
        return Whitelabel.USER_SERVICE_PRODUCTION_CSEC;
    }

    public String getStagingOauthId() {
        return Whitelabel.USER_SERVICE_STAGING_CID;
    }

    public String getStagingOauthSecret() {
        return Whitelabel.USER_SERVICE_STAGING_CSEC;
    }

    public String getPublicAssetsBaseUrl() {
        return mAppConfiguration == null ? "" : mAppConfiguration.public_assets_base_url;
    }

    public String getOrgId() {
        return mAppConfiguration == null ? "" : mAppConfiguration.organization_id;
    }

    public String getProductKey() {
        return mAppConfiguration == null ? "" : mAppConfiguration.boss_product_key;
    }

    public List<String> getGoogleAnalyticsPropertyIds() {
        List<String> ret = new ArrayList<>();
        if( mAppConfiguration != null ) {
            String ids = mAppConfiguration.google_analytics_property_ids;
            if( !TextUtils.isEmpty(ids) ) {
                // For example, "a,b" gives ["a", "b"]. Parts are not trimmed, so "a, b" yields "
                // b". The result here is a fixed-size list, while the empty case returns a
                // growable ArrayList.
                ret = Arrays.asList(ids.split(","));
            }
        }
        return ret;
    }

    public String getInternalAppName() {
        return mAppConfiguration == null ? "" : mAppConfiguration.internal_app_name;
    }

    public void hideFavoritesNotSignedIn() {
        mUserPreferences.hideFavoritesNotSignedIn(true);
    }

    public boolean isHideFavoritesNotSignedIn() {
        return mUserPreferences.getHideFavoritesNotSignedIn();
    }

    public void disablePushNotifications() {
        // The flag is stored inverted; isPushNotificationsEnabled negates it back.
        mUserPreferences.setDisablePushNotifications(true);
    }

    public void enablePushNotifications() {
        mUserPreferences.setDisablePushNotifications(false);
    }

    public boolean isPushNotificationsEnabled() {
        return !mUserPreferences.getDisablePushNotifications();
    }

    public String getGoogleProjectId() {
        return GOOGLE_PROJECT_ID;
    }

    public Optional<String> getProductId() {
        try {
            // For example, internal name "ngin" and abbreviation "stg" give "android_ngin_stg".
            // With no configuration, the name is empty, giving "android__stg".
            return Optional.of(
                    String.format(Locale.US, "android_%s_%s",
                            getInternalAppName(),
                            mContext.getString(R.string.api_server_abbrev))
            );
        } catch (IllegalFormatException | NullPointerException ex) {
            // A format or null failure yields absent instead of propagating.
            return Optional.absent();
        }
    }

    public boolean isOnboardingDismissed(String forScreenId) {
        // Dismissal state is kept per screen id by OnboardingManager, not by this class.
        return mOnboardingManager.isDismissed(forScreenId);
    }

    public void setOnboardingDismissed(final String forScreenId, boolean dismissed) {
        mOnboardingManager.setDismissed(forScreenId, dismissed);
    }


    /**
     * This will tell you if the flagship app is running instead of a whitelabeled version
     *
     * @return true if this app is the flagship (eg the "true" app not a whitelabel)
     */
    public boolean isFlagship() {
        // With no configuration, the name is empty, so this is false and isWhiteLabel reports
        // true.
        return FLAGSHIP_INTERNAL_APP_NAME.equals(getInternalAppName());
    }


    /**
     * This will tell you if a whitelabeled version is running instead of the flagship app
     *
     * @return true if this app is a whitelabel
     */
    public boolean isWhiteLabel() {
        return !isFlagship();
    }

    public String getAppName() {
        return mAppConfiguration == null ? "" : mAppConfiguration.app_name;
    }

    public boolean isPreloadTeams() {
        return mPreloadTeams;
    }

    public void setPreloadTeams(boolean preloadTeams) {
        mPreloadTeams = preloadTeams;
    }

    public int getAccentColor() {
        // Resolved from resources on each call through the context kept at construction.
        return ContextCompat.getColor(mContext, R.color.colorAccent);
    }
}
