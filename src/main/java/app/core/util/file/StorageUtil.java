/*
 * Path helpers for external storage: one builds the root path string with a trailing separator,
 * the other creates a folder on demand.
 */
package app.core.util.file;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

    /**
     * The external storage root, ending with a separator so names can be appended directly.
     */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Makes the folder when it is missing.
     */
    public static void prepareDirectory(File dir) {
        if (!dir.exists()) {
            // Whether mkdirs succeeded is not passed on to the caller.
            dir.mkdirs();
        }
    }
}
