// Stand-in for the private module's tts.resource.offline.util.StorageUtils: where the offline voice files live.
package tts.resource.offline.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /** Set by getAssetsDir. */
    public static String assetsPath;

    /** <storage dir>/baiduTTS, created if missing. */
    public static String getAssetsDir(Context context) {
        File dir = new File(common.base.app.storage.StorageUtils.getStorageDir(context), "baiduTTS");
        dir.mkdirs();
        assetsPath = dir.getAbsolutePath();
        return assetsPath;
    }

    public static String joinPath(String dir, String name) { return new File(dir, name).getPath(); }
}
