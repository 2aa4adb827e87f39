/*
 * Starts, tracks and pauses one file download at a time through the FileDownloader library. The
 * url, save path, version code and task id all live in a single AppInfo owned by a lazily created
 * singleton. Both start methods overwrite that AppInfo and check for a network and mounted
 * external storage. They create a new task only when getDownloadState reports none in progress for
 * the stored id; otherwise they re-attach the given listener to the running task. cancelDownload
 * and getDownloadState act on whatever id the latest start call stored, so they only make sense
 * after one.
 */
package com.minovex.almig.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.minovex.almig.data.infos.AppInfo;
import com.runnovel.reader.R;

import java.io.File;

/**
 * 下载工具类
 */
public class ApkDownloader {

    public static final String DOWNLOAD_FOLDER = "file_download";

    /**
     * Created on the first getInstance call; every caller then shares its one AppInfo.
     */
    private static ApkDownloader instance;

    private AppInfo appInfo = new AppInfo();

    private ApkDownloader() {
        // The package name is read once here; startDownload uses it only to decide whether to
        // append ".apk" to the save path.
        appInfo.packageName = AppContext2.getContext().getPackageName();
    }

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * Returns false for a null context; otherwise true only when an active network exists and
     * reports itself available.
     */
    private boolean isNetworkAvailable(Context context){
        if (context != null) {
            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conn.getActiveNetworkInfo();
            return netInfo != null && netInfo.isAvailable(); // 网络是否可用
        }
        return false;
    }

    /**
     * 开始下载
     * @return 0 已开始下载；其他情况 isCheckVersion 为 true 时返回 -2，否则返回 -1（存储不可用时始终返回 -1）
     */
    public int startDownload(final Context context, final String url, final int versionCode, boolean isCheckVersion, com.liulishuo.filedownloader.FileDownloadListener listener) {
        // The shared AppInfo is overwritten before any check, so even on a failed return it
        // describes this url.
        appInfo.url = url;
        appInfo.vc = versionCode;
        // The save path is the library's default path for the url, plus ".apk" when the package
        // name is non-empty, matching the path isApkDownloaded looks for.
        appInfo.path = com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveFilePath(url);
        if (!TextUtils.isEmpty(appInfo.packageName)) {
            appInfo.path += ".apk";
        }
        // The id is derived from url and path, so repeating a call with the same url and path
        // yields the same id for getDownloadState, replaceListener and pause.
        appInfo.id = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(appInfo.url, appInfo.path);

        if (!isNetworkAvailable(context)) {
            ToastUtils.showShort(AppContext2.getContext().getString(R.string.net_work_conn_fail));
            // Every outcome other than a fresh start returns -2 when isCheckVersion is true and -1
            // otherwise, except missing storage, which always returns -1.
            return isCheckVersion ? -2 : -1;
        } else {
            try {
                if (Environment.getExternalStorageDirectory() != null
                        && Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {

                    if (getDownloadState() == -1) {
                        com.liulishuo.filedownloader.FileDownloader.getImpl().create(appInfo.url)
                                .setPath(appInfo.path)
                                .setCallbackProgressTimes(100)
                                .setListener(listener)
                                .start();
                        return 0;

                    } else if (getDownloadState() == 0) {
                        // The running task keeps going; only its callbacks move to the new
                        // listener, and the caller still gets -1 or -2 because nothing new was
                        // started.
                        com.liulishuo.filedownloader.FileDownloader.getImpl().replaceListener(appInfo.id, listener);
                    }

                    return isCheckVersion ? -2 : -1;
                }
                ToastUtils.showShort(AppContext2.getContext().getString(R.string.check_sdcard_exist));
                return -1;

            } catch (Exception e) {
                // Any exception from the storage check or task creation lands here with a toast.
                ToastUtils.showShort(AppContext2.getContext().getString(R.string.open_browser_to_download));
                e.printStackTrace();
                return isCheckVersion ? -2 : -1;
            }
        }
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        // Pauses the task whose id the most recent start call stored; the partial file is not
        // removed here.
        com.liulishuo.filedownloader.FileDownloader.getImpl().pause(appInfo.id);
    }
    
    /**
     * Follows the same flow as startDownload but saves to the caller's path, ignores version codes
     * and returns 0 only for a fresh start and -1 for every other case.
     */
    public long startDownloadToPath(final Context context, final String url, String path, com.liulishuo.filedownloader.FileDownloadListener listener) {
        appInfo.url = url;
        appInfo.path = path;
        appInfo.id = com.liulishuo.filedownloader.util.FileDownloadUtils.generateId(appInfo.url, appInfo.path);

        if (!isNetworkAvailable(context)) {
            ToastUtils.showShort(AppContext2.getContext().getString(R.string.net_work_conn_fail));
            return -1;
        } else {
            try {
                if (Environment.getExternalStorageDirectory() != null
                        && Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED)) {

                    if (getDownloadState() == -1) {
                        com.liulishuo.filedownloader.FileDownloader.getImpl().create(appInfo.url)
                                .setPath(appInfo.path)
                                .setCallbackProgressTimes(100)
                                .setListener(listener)
                                .start();
                        return 0;

                    } else if (getDownloadState() == 0) {
                        com.liulishuo.filedownloader.FileDownloader.getImpl().replaceListener(appInfo.id, listener);
                    }
                    return -1;
                } else {
                	ToastUtils.showShort(AppContext2.getContext().getString(R.string.check_sdcard_exist));
                	return -1;
				}

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        }
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    /**
     * Recomputes the path startDownload builds when a package name is set and only checks that a
     * file exists there, not that it is complete.
     */
    public boolean isApkDownloaded(String url) {
        String apkPath = com.liulishuo.filedownloader.util.FileDownloadUtils.getDefaultSaveFilePath(url) + ".apk";
        if (!TextUtils.isEmpty(apkPath) && apkPath.endsWith(".apk")) {
            File file = new File(apkPath);
            if (file.exists()) {
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Returns 0 only when a url has been stored and the library reports the progress status for
     * the stored id and path; any other status, including pending or paused, gives -1.
     */
    public int getDownloadState() {

        if (appInfo != null && !TextUtils.isEmpty(appInfo.url) &&
                com.liulishuo.filedownloader.FileDownloader.getImpl().getStatus(appInfo.id, appInfo.path) == FileDownloadStatus.progress) {
            return 0;
        }
        return -1;
    }

}
