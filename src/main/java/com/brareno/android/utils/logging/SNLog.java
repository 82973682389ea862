/*
 * Static logging helper that tags each error with its caller's simple class name.
 */
package com.brareno.android.utils.logging;

import android.util.Log;

public final class SNLog {

    private SNLog() {
    }

    /**
     * Logs an error tagged with the caller's class
     */
    public static void e(Object caller, String message) {
        Log.e(caller.getClass().getSimpleName(), message);
    }
}
