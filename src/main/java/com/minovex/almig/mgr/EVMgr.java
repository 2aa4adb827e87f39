package com.minovex.almig.mgr;

import com.minovex.almig.data.bksp.RefCollIconEvent;
import com.minovex.almig.data.bksp.RefCollListEvent;
import com.minovex.almig.data.bksp.SubscribEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method builds a fresh event; only SubscribEvent carries data, sub and unsub in that order.
 */
public class EVMgr {

    // 刷新书架
    public static void refreshCollectionIcons() {
        EventBus.f().o(new RefCollIconEvent());
    }

    public static void refreshCollections() {
        EventBus.f().o(new RefCollListEvent());
    }

    public static void refreshSubCate(String sub, String unsub) {
        EventBus.f().o(new SubscribEvent(sub, unsub));
    }

}
