/*
 * Singleton that stores DataBaseEvent objects as rows of the event table through one BaseDao and
 * one EventCursorMapper. toContentValues builds the values for both insert and update, stamping
 * updated_time with the current time on every save and created_time only on insert. Reads come
 * back ordered by importance, then by creation time, and deletes build an _id IN(...) list from
 * the given ids.
 */
package com.minovex.almig.notes.dao;

import android.content.ContentValues;

import com.minovex.almig.notes.common.BaseDao;
import com.minovex.almig.notes.common.DataBaseEvent;
import com.minovex.almig.notes.common.DbContract;
import com.minovex.almig.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class EventDao {

    /**
     * Built when the class loads; its BaseDao opens the database only on first use.
     */
    private static EventDao INSTANCE = new EventDao();
    private BaseDao<DataBaseEvent> dao = new BaseDao<>();
    private EventCursorMapper mapper = new EventCursorMapper();

    private EventDao() {

    }

    /**
     * On update, created_time is written back from the event, so the event must hold the value
     * read from the table or the stored creation time is overwritten.
     */
    private ContentValues toContentValues(DataBaseEvent event, boolean isUpdate) {
        ContentValues values = new ContentValues();
        values.put(DbContract.COLUMN_TITLE, event.getTitle());
        values.put(DbContract.COLUMN_CONTENT, event.getContent());
        if (!isUpdate) {
            values.put(DbContract.COLUMN_CREATED_TIME, DateUtils.format(new Date()));
        } else {
            values.put(DbContract.COLUMN_CREATED_TIME, event.getCreatedTime());
        }
        values.put(DbContract.COLUMN_IS_CLOCKED, event.getClocked());
        // Every insert or update stamps updated_time with the current time, which the adapter
        // shows as the last edit time.
        values.put(DbContract.COLUMN_UPDATED_TIME, DateUtils.format(new Date()));
        values.put(DbContract.COLUMN_REMIND_TIME, event.getRemindTime());
        values.put(DbContract.COLUMN_IS_IMPORTANT, event.getImportant());
        return values;
    }

    public static EventDao getInstance() {
        return INSTANCE;
    }

    public int insert(DataBaseEvent dataBaseEvent) {
        // The row id from SQLiteDatabase.insert is cast to int; -1 means the insert failed.
        return (int) dao.insert(DbContract.TABLE_EVENT, toContentValues(dataBaseEvent, false));
    }

    /**
     * 1、important -> DESC
     * 2、create_time -> DESC
     */
    public List<DataBaseEvent> queryAll() {
        // Example: an important note created yesterday is listed above an ordinary note created
        // today.
        String sql = "SELECT * FROM event ORDER BY is_important DESC, created_time DESC";
        return dao.queryList(sql, mapper);
    }

    public DataBaseEvent queryById(Integer id) {
        // The id goes in as a bound string argument; null comes back when no row has that _id.
        return dao.queryOne("SELECT * FROM event WHERE _id = ?", mapper, Integer.toString(id));
    }

    /**
     * Returns the largest _id, not a row count: with rows 1, 2 and 5 left it returns 5.
     */
    public int count() {
        return dao.getMaxId("event");
    }

    public int deleteByIds(List<Integer> ids) {

        // Builds for example _id IN(3,7,9): each id is followed by a comma, and the last comma is
        // dropped before the closing bracket.
        StringBuilder sb = new StringBuilder("_id IN(");
        for (Integer id : ids) {
            sb.append(id);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        sb.append(")");

        return dao.delete(DbContract.TABLE_EVENT, sb.toString());
    }

    public int update(DataBaseEvent dataBaseEvent) {
        // Matches the row by the event's _id and returns the number of rows changed, 0 when no row
        // has that id.
        return dao.update(DbContract.TABLE_EVENT, toContentValues(dataBaseEvent, true), "_id  = ?", Integer.toString(dataBaseEvent.getId()));
    }

}
