/*
 * Writes each value with Java serialization to a file named by the MD5 of its key, so any key
 * string gives a valid file name. put with null removes the key, and clear empties the folder. Any
 * write or read failure is logged, never thrown.
 */
package com.minovex.almig.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects on disk, one file per key, in the app's files dir or a given folder.
 * A key that is missing or cannot be read gives null.
 */
public class ObjectStore {
    private final File dir;

    private ObjectStore(File dir) {
        this.dir = dir;
    }

    public static ObjectStore with(Context context) {
        return new ObjectStore(new File(context.getFilesDir(), "objects"));
    }

    public static ObjectStore get(Context context) {
        return with(context);
    }

    public static ObjectStore open(File dir) {
        return new ObjectStore(dir);
    }

    private File file(String key) {
        // Equal keys always map to the same file, which is how get finds what put wrote.
        return new File(dir, Md5Utils.md5(key));
    }

    /**
     * The methods lock on this instance; with, get(Context) and open each build a new instance on
     * every call.
     */
    public synchronized void put(String key, Serializable value) {
        if (value == null) {
            remove(key);
            return;
        }
        // The folder is created only when something is written, so get and clear must handle it
        // being missing.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            out.writeObject(value);
        } catch (Exception e) {
            LogUtils.logError("ObjectStore put " + key + ": " + e);
        }
    }

    public synchronized Object get(String key) {
        File file = file(key);
        // A key never written reads as null without being logged.
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            LogUtils.logError("ObjectStore get " + key + ": " + e);
            return null;
        }
    }

    public void putObject(String key, Serializable value) {
        put(key, value);
    }

    public Object getObject(String key) {
        return get(key);
    }

    public synchronized void remove(String key) {
        file(key).delete();
    }

    public synchronized void clear() {
        // listFiles is null when the folder does not exist yet, so clear then does nothing; only
        // the files directly in the folder are deleted.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }
}
