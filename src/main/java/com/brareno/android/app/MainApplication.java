/*
 * Starts the app by creating the configuration singleton once, when the process starts.
 */
package com.brareno.android.app;

import android.app.Application;

import com.brareno.android.app.utils.ConfigurationManager;

/**
 * The app's start: creates the configuration
 */
public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The result is unused; the call only builds the singleton with this application as its
        // context.
        ConfigurationManager.getInstance(this);
    }
}
