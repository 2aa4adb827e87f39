/*
 * Singleton between the screens and EventDao that keeps the last loaded event list and a shared
 * list of selected ids. loadEvents and reload replace the cached list with a fresh query, and
 * getEvents returns whatever was loaded last, an empty list before any load. saveEvent picks
 * insert or update by whether the event has an id. deleteEventsAsync deletes on a new thread and
 * reports back through a Handler message.
 */
package com.minovex.almig.notes.manager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.minovex.almig.notes.NoteException;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.dao.EventDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类似于service层
 */
public class EventManager {

    public static final String TAG = "SupEVMgr";
    private static EventManager INSTANCE = new EventManager();
    /**
     * Replaced, not changed in place, by each load, so lists handed out earlier keep their old
     * contents.
     */
    private List<DataBaseEvent> events;
    private EventDao eventDao = EventDao.getInstance();
    private List<Integer> selectedIds = new ArrayList<>();

    private EventManager() {
        events = new ArrayList<>();
    }

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public List<DataBaseEvent> loadEvents() {
        events = eventDao.queryAll();
        return events;
    }

    public void reload() {
        this.events = eventDao.queryAll();
    }

    public List<DataBaseEvent> getEvents() {
        return events;
    }

    public List<Integer> getSelectedIds() {
        return this.selectedIds;
    }

    public int countEvents() {
        // Forwards EventDao.count, which is the largest stored _id.
        return eventDao.count();
    }

    public boolean deleteEvent(Integer id) {
        // True when at least one row was removed.
        return eventDao.deleteByIds(Collections.singletonList(id)) != 0;
    }

    /**
     * Success sends what=1 with the deleted row count as obj; failure sends what=0 with a
     * NoteException wrapping the cause. The handler's looper decides which thread receives the
     * result.
     */
    public void deleteEventsAsync(final Handler handler, final List<Integer> ids) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = eventDao.deleteByIds(ids);
                    // setTarget then sendToTarget delivers to the given handler, just as obtaining
                    // the message from it would.
                    message.setTarget(handler);
                    message.sendToTarget();
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                    handler.obtainMessage(0, new NoteException(e)).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * A null id means a new event, so it is inserted; otherwise the row with that id is updated.
     * Returns false only if the DAO call throws.
     */
    public boolean saveEvent(DataBaseEvent dataBaseEvent) {
        try {
            if (dataBaseEvent.getId() != null) {
                eventDao.update(dataBaseEvent);
            } else {
                eventDao.insert(dataBaseEvent);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveOrUpdate: ", e);
            return false;
        }
    }

    public void setSelectedIds(List<Integer> selectedIds) {
        // Keeps the caller's list itself, so later changes to it show through getSelectedIds.
        this.selectedIds = selectedIds;
    }
}
