/*
 * Builds the on-disk path of a book's chapter from the book id and chapter number, creating
 * folders as needed, and reads or writes chapter text as UTF-8. A local book uses the chapter-1
 * slot. Recursive helpers delete a tree or total its size, and formatSize turns byte counts into
 * short texts.
 */
package com.minovex.almig.utils;

import android.os.Environment;

import com.minovex.almig.base.Constant;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * Files of the app: each book's chapters are text files "<n>.txt" in the book's folder under the
 * cache folder (a local book is kept whole as its chapter 1), plus deleting, sizes and copies.
 */
public class FileUtils {

    public static File getBookDir(String bookId) {
        // For book "42" this is PATH_DATA/book/42; chapter 3 is then PATH_DATA/book/42/3.txt.
        return new File(Constant.PATH_DATA + File.separator + "book" + File.separator + bookId);
    }

    public static String getChapterPath(String bookId, int chapter) {
        return getBookDir(bookId).getPath() + File.separator + chapter + ".txt";
    }

    /** The chapter's file, which need not exist yet; its folder is made. */
    public static File getChapterFile(String bookId, int chapter) {
        File file = new File(getChapterPath(bookId, chapter));
        // The path always has a parent folder, so getParentFile is not null; mkdirs does nothing
        // when the folder already exists.
        file.getParentFile().mkdirs();
        return file;
    }

    public static File getBookFile(String bookId, int chapter) {
        return getChapterFile(bookId, chapter);
    }

    /** The (new, empty) file that holds a local book whole. */
    public static File createBookFile(String bookId) {
        File file = getChapterFile(bookId, 1);
        try {
            // When the file already exists, createNewFile leaves it as it is; a failure is only
            // logged and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            ErrorLogger.logError(e.toString());
        }
        return file;
    }

    /** The chapter's text, "" when it is not cached. */
    public static String readChapter(String bookId, int chapter) {
        File file = new File(getChapterPath(bookId, chapter));
        // A missing path and a folder both read as "", the same as an uncached chapter.
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length, so the chapter is read in one piece.
            byte[] data = new byte[(int) file.length()];
            int n = 0;
            // A single read may return fewer bytes than asked, so reading repeats; an early end of
            // stream stops it, and only the n bytes actually read are decoded.
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(data, 0, n, StandardCharsets.UTF_8);
        } catch (IOException e) {
            ErrorLogger.logError(e.toString());
            return "";
        }
    }

    public static void writeFile(String path, String text, boolean append) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // With append true the text is added at the end; with false the file is truncated first.
        // Errors are logged, not thrown.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            ErrorLogger.logError(e.toString());
        }
    }

    public static boolean copyFile(File source, File dest) {
        dest.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop; both streams are closed by
            // the try block either way.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Any IOException, including a missing source, gives false after logging.
            return true;
        } catch (IOException e) {
            ErrorLogger.logError(e.toString());
            return false;
        }
    }

    /** Deletes the file, or the folder with all it holds; a missing file is nothing to delete. */
    public static void delete(File file) throws IOException {
        // listFiles is null for a plain or missing file, which ends the recursion; children go
        // first because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The first file that cannot be deleted throws, and files not reached yet are left in
        // place.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static void deleteFile(File file) throws IOException {
        delete(file);
    }

    public static void deleteFileOrDirectory(File file) throws IOException {
        delete(file);
    }

    public static void deleteFileOrThrow(File file) throws IOException {
        delete(file);
    }

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getFolderSize(String path) {
        return size(new File(path));
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        // A plain file gives its length, and a missing path gives 0, since File.length returns 0
        // for it.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    /** 512 → "512B", 1536 → "1.5KB", 3 MiB → "3MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Each step divides by 1024 and moves up one unit, stopping at TB: 1536 gives 1.5 and
        // "KB"; 3,145,728 gives 3072, then 3 and "MB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // "0.##" keeps at most two decimals and drops trailing zeros, so 1.50 shows as "1.5".
        return new DecimalFormat("0.##").format(value) + units[unit];
    }

    public static String formatFileSize(long size) {
        return formatSize(size);
    }
}
