package com.minovex.almig.bookchooser.filechs;

import android.widget.BaseAdapter;

/**
 * Base of the file list adapters: a plain ListView adapter.
 */
public abstract class FileBaseAdapter extends BaseAdapter {
}
