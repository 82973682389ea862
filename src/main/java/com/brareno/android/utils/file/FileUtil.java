/*
 * Static helper that reads a whole asset file as UTF-8 text.
 */
package com.brareno.android.utils.file;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtil {

    private FileUtil() {
    }

    /**
     * @return the whole text of the asset, or null when it can't be read
     */
    public static String readAssetsFile(Context context, String fileName) {
        // try-with-resources closes the stream whether the read succeeds or fails.
        try( InputStream in = context.getAssets().open(fileName) ) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable asset yields null, so callers must check before parsing.
            return null;
        }
    }
}
