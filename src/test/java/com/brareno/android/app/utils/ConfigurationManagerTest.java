/*
 * Robolectric tests of the configuration singleton against the bundled asset, a saved JSON
 * override, and settings kept in shared preferences. The tests share one JVM, so the static
 * singletons are cleared after each test. restart() clears them mid-test to mimic a fresh process
 * while shared preferences stay, which is how persistence is checked.
 */
package com.brareno.android.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.brareno.android.app.MainApplication;
import com.brareno.android.utils.file.FileUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    /**
     * The singletons outlive a test in this JVM: drop them, as a restart of the app would
     */
    @After
    public void reset() throws Exception {
        // Each class must hold its instance in a static field named sInstance; otherwise
        // getDeclaredField throws NoSuchFieldException and the cleanup fails.
        for( Class<?> c : Arrays.asList(ConfigurationManager.class, UserPreferences.class, OnboardingManager.class) ) {
            Field instance = c.getDeclaredField("sInstance");
            // The field is private, so access checks must be turned off before null can be
            // written.
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    private ConfigurationManager config() {
        return ConfigurationManager.getInstance(mApp);
    }

    private ConfigurationManager restart() throws Exception {
        reset();
        return config();
    }

    private ConfigurationManager restartWithSaved(String json) throws Exception {
        // commit() writes synchronously, so the value is stored before the restart reads it.
        PreferenceManager.getDefaultSharedPreferences(mApp).edit().putString(UserPreferences.KEY_APP_CONFIG, json).commit();
        return restart();
    }

    @Test
    public void startedAppLoadsTheBundledConfiguration() {
        // Confirms the runtime application is MainApplication, whose onCreate has already created
        // the singleton.
        assertTrue(mApp instanceof MainApplication);
        ConfigurationManager config = config();
        assertEquals("YOUR_APP_NAME", config.getAppName());
        assertEquals("YOUR_INTERNAL_APP_NAME", config.getInternalAppName());
        assertEquals("YOUR_ORGANIZATION_ID", config.getOrgId());
        assertEquals("YOUR_PUBLIC_ASSETS_BASE_URL", config.getPublicAssetsBaseUrl());
        assertEquals("YOUR_PRODUCT_KEY", config.getProductKey());
        assertEquals(Arrays.asList("YOUR_GA_PROPERTY_ID_1", "YOUR_GA_PROPERTY_ID_2"), config.getGoogleAnalyticsPropertyIds());
    }

    @Test
    public void savedConfigurationTakesPrecedenceOverTheAsset() throws Exception {
        // The saved JSON carries no analytics ids, and the list comes back empty rather than taken
        // from the asset.
        ConfigurationManager config = restartWithSaved("{\"organization_id\":\"7\",\"internal_app_name\":\"ngin\"}");
        assertEquals("7", config.getOrgId());
        assertEquals(Collections.emptyList(), config.getGoogleAnalyticsPropertyIds());
        assertTrue(config.isFlagship());
        assertFalse(config.isWhiteLabel());
    }

    @Test
    public void orgIdIsStoredOnFirstLoadAndNotOverwritten() throws Exception {
        // The first load, during application start, stored the asset's organization id.
        assertEquals("YOUR_ORGANIZATION_ID", UserPreferences.getInstance(mApp).getOrgId());
        restartWithSaved("{\"organization_id\":\"7\"}");
        // After reloading with a different saved id, "7", the stored id still holds the asset's
        // value.
        assertEquals("YOUR_ORGANIZATION_ID", UserPreferences.getInstance(mApp).getOrgId());
    }

    @Test
    public void malformedOrMissingConfigurationIsLoggedAndGivesEmptyValues() throws Exception {
        // An unterminated JSON object must be logged under the ConfigurationManager tag rather
        // than thrown.
        ConfigurationManager config = restartWithSaved("{");
        assertFalse(ShadowLog.getLogsForTag("ConfigurationManager").isEmpty());
        assertEquals("", config.getAppName());
        assertEquals("", config.getOrgId());
        // Checks that FileUtil returns null for an asset that is absent.
        assertNull(FileUtil.readAssetsFile(mApp, "missing.json"));
    }

    @Test
    public void credentialsAndProjectIds() {
        ConfigurationManager config = config();
        assertEquals("YOUR_PRODUCTION_CLIENT_ID", config.getOauthId());
        assertEquals("YOUR_PRODUCTION_CLIENT_SECRET", config.getOauthSecret());
        assertEquals("YOUR_STAGING_CLIENT_ID", config.getStagingOauthId());
        assertEquals("YOUR_STAGING_CLIENT_SECRET", config.getStagingOauthSecret());
        assertEquals("YOUR_GOOGLE_PROJECT_ID", config.getGoogleProjectId());
        // The product id wraps the internal app name: with YOUR_INTERNAL_APP_NAME it becomes
        // android_YOUR_INTERNAL_APP_NAME_prod.
        assertEquals("android_YOUR_INTERNAL_APP_NAME_prod", config.getProductId().get());
        assertTrue(config.isWhiteLabel());
    }

    @Test
    public void hiddenFavoritesOutliveARestart() throws Exception {
        assertFalse(config().isHideFavoritesNotSignedIn());
        config().hideFavoritesNotSignedIn();
        // restart() keeps the shared preferences, so the new instance must read the hidden flag
        // back from storage.
        assertTrue(restart().isHideFavoritesNotSignedIn());
    }

    @Test
    public void pushNotificationsAreEnabledUntilDisabledAndOutliveARestart() throws Exception {
        assertTrue(config().isPushNotificationsEnabled());
        config().disablePushNotifications();
        assertFalse(restart().isPushNotificationsEnabled());
        // config() here returns the instance that restart() just built.
        config().enablePushNotifications();
        assertTrue(restart().isPushNotificationsEnabled());
    }

    @Test
    public void onboardingDismissalIsPerScreenAndOutlivesARestart() throws Exception {
        config().setOnboardingDismissed("teams", true);
        assertTrue(restart().isOnboardingDismissed("teams"));
        // Each screen id has its own key, so dismissing "teams" leaves "schedule" unset.
        assertFalse(config().isOnboardingDismissed("schedule"));
        config().setOnboardingDismissed("teams", false);
        assertFalse(config().isOnboardingDismissed("teams"));
    }

    @Test
    public void preloadTeamsIsKeptInMemoryOnly() throws Exception {
        config().setPreloadTeams(true);
        assertTrue(config().isPreloadTeams());
        // A fresh instance starts with the flag false, showing it was never written to
        // preferences.
        assertFalse(restart().isPreloadTeams());
    }

    @Test
    public void accentColorComesFromResources() {
        assertEquals(0xFFFF4081, config().getAccentColor());
    }
}
