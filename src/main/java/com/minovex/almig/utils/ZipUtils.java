/*
 * Extracts each entry of a zip file into a target directory, rejecting with a SecurityException
 * any entry whose canonical path falls outside it. Files are written in 1 KB chunks; entries
 * extracted before a rejected one stay on disk.
 */
package com.minovex.almig.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    public static final String TAG = "ZipUtils";

    public static void unzip(String filePath, String descDir) throws Exception {
        ZipInputStream zis = new ZipInputStream(new FileInputStream(filePath));
        // entries must stay inside the target directory
        String targetDir = new File(descDir).getCanonicalPath() + File.separator;
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            String name = entry.getName();
            if (entry.isDirectory()) {
                // Strips the trailing separator a directory entry name ends with.
                name = name.substring(0, name.length() - 1);
                File folder = new File(descDir + File.separator + name);
                // The separator is appended so the target directory itself passes the prefix
                // check.
                if (!(folder.getCanonicalPath() + File.separator).startsWith(targetDir)) {
                    throw new SecurityException("Zip entry outside target dir: " + name);
                }
                folder.mkdirs();
            } else {
                LogUtils.logTagDebug(TAG, descDir + File.separator + name);
                File file = new File(descDir + File.separator + name);
                if (!file.getCanonicalPath().startsWith(targetDir)) {
                    throw new SecurityException("Zip entry outside target dir: " + name);
                }
                // Parent directories are created here because a file entry may arrive before its
                // directory entry; an existing file is overwritten by the stream below.
                if (!file.exists()) {
                    LogUtils.logTagDebug(TAG, "Create the file:" + descDir + File.separator + name);
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                while ((len = zis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    fos.flush();
                }

                fos.close();
            }
        }
        zis.close();
    }

}
