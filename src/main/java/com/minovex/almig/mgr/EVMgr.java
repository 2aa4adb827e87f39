/*
 * Static helpers that each post a newly created event object on EventBus's default bus, so
 * subscribers refresh bookshelf icons, the bookshelf list, or subscription categories.
 */
package com.minovex.almig.mgr;

import com.minovex.almig.data.bksp.RefCollIconEvent;
import com.minovex.almig.data.bksp.RefCollListEvent;
import com.minovex.almig.data.bksp.SubscribEvent;

import org.greenrobot.eventbus.EventBus;

public class EVMgr {

    // 刷新书架
    public static void refreshCollectionIcons() {
        EventBus.getDefault().post(new RefCollIconEvent());
    }

    public static void refreshCollections() {
        EventBus.getDefault().post(new RefCollListEvent());
    }

    public static void refreshSubCate(String sub, String unsub) {
        // Both strings are handed to SubscribEvent unchanged; null values are not checked here.
        EventBus.getDefault().post(new SubscribEvent(sub, unsub));
    }

}
