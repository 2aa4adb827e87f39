package com.minovex.almig.base;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.utils.AppContext2;

import java.io.File;

public class Constant {
    /** The app's cache folder: chapter files and stored lists. */
    public static final String PATH_DATA = AppContext2.getContext().getCacheDir().getPath();

    /** The app's folder on external storage. */
    public static final String PATH_SD_DATA = AppContext2.getContext().getExternalFilesDir(null) + File.separator + "book";

    /** The shelf as stored before it moved into the database. */
    public static final String PATH_COLLECTION = PATH_DATA + File.separator + "collection";

    /** The voice models for read-aloud, served beside the API. */
    public static final String VOICE_ASSETS_URL = ApiService.BASE_URL + "voice/assets.zip";
}
