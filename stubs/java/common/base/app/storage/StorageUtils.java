// Stand-in for the private module's common.base.app.storage.StorageUtils: the app's storage folder.
package common.base.app.storage;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** The app's external files folder, or its internal one when there is no external storage. */
    public static String getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
