/*
 * Computes MD5 hex digests. md5 hashes a string's UTF-8 bytes and returns lowercase hex. md5File
 * streams a file through the digest in 1 KB chunks and returns uppercase hex. Both turn the digest
 * bytes into characters by nibble lookups in the digit tables.
 */
package com.minovex.almig.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {

    public static final String MD5_ALGORITHM = "MD5";
    public static final String CHARSET_NAME = "UTF-8";
    private final static char HEX_UPPER_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
            'D', 'E', 'F'};
    private final static char HEX_LOWER_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c',
            'd', 'e', 'f'};

    static public String md5(String string) {
        // Null or empty input returns an empty string without hashing.
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        // on failure the input is returned unchanged
        String md5 = string;
        MessageDigest digest;

        try {
            digest = MessageDigest.getInstance(MD5_ALGORITHM);

            digest.update(string.getBytes(CHARSET_NAME));

            byte[] messageDigest = digest.digest();

            md5 = toHexLower(messageDigest);
        } catch (Exception e) {
        }

        return md5;

    }

    private static String toHexUpper(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();

        for (byte b : bytes) {
            // Each byte becomes two characters, high nibble first. Masking with 0xf0 before
            // shifting keeps negative bytes from sign-extending, so 0xAB gives 'A' then 'B'.
            stringBuilder.append(HEX_UPPER_DIGITS[(b & 0xf0) >> 4]);
            stringBuilder.append(HEX_UPPER_DIGITS[b & 0xf]);
        }

        return stringBuilder.toString();
    }

    private static String toHexLower(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();

        for (byte b : bytes) {
            stringBuilder.append(HEX_LOWER_DIGITS[(b & 0xf0) >> 4]);
            stringBuilder.append(HEX_LOWER_DIGITS[b & 0xf]);
        }

        return stringBuilder.toString();
    }

    public static String md5File(File file) {

        InputStream in = null;
        try {

            byte[] buffer = new byte[1024];
            in = new FileInputStream(file);
            MessageDigest digest = MessageDigest.getInstance(MD5_ALGORITHM);

            int readCount;

            // read returns -1 at end of file, which ends the loop.
            while ((readCount = in.read(buffer)) > 0) {
                digest.update(buffer, 0, readCount);
            }

            byte[] bytes = digest.digest();
            return toHexUpper(bytes);
        } catch (Exception e) {

            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    // Closing in finally releases the file handle on both the success and failure
                    // paths.
                    in.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening, reading or digest setup throws, so callers get null rather
        // than an empty string.
        return null;
    }

}
