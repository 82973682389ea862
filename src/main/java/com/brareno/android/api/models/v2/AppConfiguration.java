/*
 * Holds the app configuration read from JSON; each field is named exactly as its JSON key so Gson
 * can fill it by field name.
 */
package com.brareno.android.api.models.v2;

/**
 * The app configuration json, read with Gson
 */
public class AppConfiguration {
    public String organization_id;
    public String public_assets_base_url;
    public String boss_product_key;
    public String google_analytics_property_ids;
    public String internal_app_name;
    public String app_name;
}
