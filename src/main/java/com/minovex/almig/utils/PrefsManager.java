/*
 * Wraps one SharedPreferences file in a single process-wide instance. init opens the file and
 * creates one Editor that every write reuses. getInstance returns null until init has run, and a
 * later init replaces the instance, possibly with a different file. Each put, remove and clear
 * commits at once and returns the instance for chaining, while the getters pass through with fixed
 * defaults. Any object can be stored as Java-serialized bytes, encoded in Base64, under a string
 * key.
 */
package com.minovex.almig.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;
import java.util.Set;

/**
 * 单例的SharedPreferences Manager
 * 使用前需要初始化
 * PrefsManager.init(context, prefsName, mode);
 * 然后通过.getInstance()操作Preferences中某个特定名字的item
 */
public class PrefsManager {

    public Context context;
    public SharedPreferences preferences;
    /**
     * Created once in init. Pending edits on it are shared by all callers until the next commit.
     */
    public SharedPreferences.Editor editor;

    private static PrefsManager instance;

    private PrefsManager() {

    }
    public static void init(Context context, String prefsName, int mode) {
        // Replaces any earlier instance; callers still holding the old one keep reading and
        // writing the old file.
        instance = new PrefsManager();
        instance.context = context;
        instance.preferences = context.getSharedPreferences(prefsName, mode);
        instance.editor = instance.preferences.edit();
    }

    /**
     * Returns null if init was never called, so the caller's first method call would throw
     * NullPointerException.
     */
    public static synchronized PrefsManager getInstance() {
        return instance;
    }

    public PrefsManager clear() {
        // Empties the whole file, including keys that were not written through this class.
        this.editor.clear();
        this.editor.commit();
        return this;
    }

    public void apply() {
        // Commits whatever the shared editor holds, blocking the calling thread until it is
        // stored.
        this.editor.commit();
    }

    public boolean contains(String key) {
        return this.preferences.contains(key);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * A missing key yields false here, as the numeric getters yield 0 and the string getters null;
     * the Or variants take the default from the caller.
     */
    public boolean getBoolean(String key) {
        return this.preferences.getBoolean(key, false);
    }

    public boolean getBooleanOr(String key, boolean defValue) {
        return this.preferences.getBoolean(key, defValue);
    }

    public float getFloat(String key) {
        return this.preferences.getFloat(key, 0f);
    }

    public float getFloatOr(String key, float defValue) {
        return this.preferences.getFloat(key, defValue);
    }

    public int getInt(String key) {
        return this.preferences.getInt(key, 0);
    }

    public int getIntOr(String key, int defValue) {
        return this.preferences.getInt(key, defValue);
    }

    public long getLong(String key) {
        return this.preferences.getLong(key, 0);
    }

    public long getLongOr(String key, long defValue) {
        return this.preferences.getLong(key, defValue);
    }

    public <T> T getObject(String key, Class<T> clazz) {
        if (this.preferences.contains(key)) {
            String objStr = this.preferences.getString(key, null);
            // The key must hold a Base64 string as written by putObject; decoding turns it back
            // into the serialized bytes.
            byte[] buffer = Base64.decode(objStr, Base64.DEFAULT);

            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                Object value = ois.readObject();
                // Unchecked cast: clazz is never compared with the value, so a different stored
                // type only shows up as a ClassCastException where the caller uses the result.
                return (T) value;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the key is absent or reading fails, so null means both "no value" and
        // "value could not be read".
        return null;
    }

    public String getString(String key) {
        return this.preferences.getString(key, null);
    }

    public String getStringOr(String key, String defValue) {
        return this.preferences.getString(key, defValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSet(String key) {
        // The returned set belongs to SharedPreferences and should not be modified.
        return this.preferences.getStringSet(key, null);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public Set<String> getStringSetOr(String key, Set<String> defValues) {
        return this.preferences.getStringSet(key, defValues);
    }

    public PrefsManager putBoolean(String key, boolean value) {
        // Each put commits on its own, so a chain of puts writes the file once per call.
        this.editor.putBoolean(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsManager putFloat(String key, float value) {
        this.editor.putFloat(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsManager putInt(String key, int value) {
        this.editor.putInt(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsManager putLong(String key, long value) {
        this.editor.putLong(key, value);
        this.editor.commit();
        return this;
    }

    /**
     * 任意存任意类型的对象, 用于直接将class Writing吧，比较省事
     * @param key
     * @param object
     */
    public void putObject(String key, Object object) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // The object and the types of its fields must be Serializable. Otherwise writeObject
            // throws NotSerializableException, which is caught below, and the lines that store and
            // commit are skipped, so nothing is saved.
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks into long output; getObject decodes with the same
            // flag, which accepts them.
            String objStr = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            this.editor.putString(key, objStr);
            this.editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public PrefsManager putString(String key, String value) {
        this.editor.putString(key, value);
        this.editor.commit();
        return this;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public PrefsManager putStringSet(String key, Set<String> value) {
        this.editor.putStringSet(key, value);
        this.editor.commit();
        return this;
    }

    public PrefsManager remove(String key) {
        this.editor.remove(key);
        this.editor.commit();
        return this;
    }

}
