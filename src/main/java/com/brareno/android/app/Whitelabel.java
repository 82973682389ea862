/*
 * Holds fixed string values that ConfigurationManager returns from its production and staging
 * OAuth id and secret getters; the private constructor blocks any instance.
 */
package com.brareno.android.app;

/**
 * Whitelabel specific constants
 */

public final class Whitelabel {
    public static final String USER_SERVICE_PRODUCTION_CID = "YOUR_PRODUCTION_CLIENT_ID";
    public static final String USER_SERVICE_PRODUCTION_CSEC = "YOUR_PRODUCTION_CLIENT_SECRET";
    public static final String USER_SERVICE_STAGING_CID = "YOUR_STAGING_CLIENT_ID";
    public static final String USER_SERVICE_STAGING_CSEC = "YOUR_STAGING_CLIENT_SECRET";

    // Prevent instance creation
    private Whitelabel() {
    }
}
