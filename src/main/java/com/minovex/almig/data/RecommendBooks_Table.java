/*
 * Maps the RecommendBooks model onto the SQLite table `RecommendBooks` for DBFlow. Typed Property
 * constants name each column for building queries, and getProperty turns a column name back into
 * one of them. Writes go through bindToInsertStatement or bindToInsertValues. Reads go through
 * loadFromCursor, which fills a model made by newInstance. The column order in
 * ALL_COLUMN_PROPERTIES, the INSERT text and the 1-based bind indexes must stay in step, and `_id`
 * alone identifies a row for exists.
 */
package com.minovex.almig.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class RecommendBooks_Table extends ModelAdapter<RecommendBooks> {
  /**
   * The `_id` column is the table's TEXT primary key, and getPrimaryConditionClause matches rows
   * on it.
   */
  public static final Property<String> _id = new Property<String>(RecommendBooks.class, "_id");

  public static final Property<String> author = new Property<String>(RecommendBooks.class, "author");

  public static final Property<String> cover = new Property<String>(RecommendBooks.class, "cover");

  public static final Property<String> shortIntro = new Property<String>(RecommendBooks.class, "shortIntro");

  public static final Property<String> title = new Property<String>(RecommendBooks.class, "title");

  public static final Property<Boolean> hasCp = new Property<Boolean>(RecommendBooks.class, "hasCp");

  public static final Property<String> topTime = new Property<String>(RecommendBooks.class, "topTime");

  public static final Property<Boolean> isFromSD = new Property<Boolean>(RecommendBooks.class, "isFromSD");

  public static final Property<String> path = new Property<String>(RecommendBooks.class, "path");

  public static final Property<Integer> latelyFollower = new Property<Integer>(RecommendBooks.class, "latelyFollower");

  public static final Property<Double> retentionRatio = new Property<Double>(RecommendBooks.class, "retentionRatio");

  public static final Property<String> lastChapter = new Property<String>(RecommendBooks.class, "lastChapter");

  public static final Property<String> recentReadingTime = new Property<String>(RecommendBooks.class, "recentReadingTime");

  public static final Property<String> updated = new Property<String>(RecommendBooks.class, "updated");

  public static final Property<Integer> chaptersCount = new Property<Integer>(RecommendBooks.class, "chaptersCount");

  /**
   * The 15 columns are listed in the same order as the INSERT column list and the bind positions
   * start + 1 to start + 15.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,author,cover,shortIntro,title,hasCp,topTime,isFromSD,path,latelyFollower,retentionRatio,lastChapter,recentReadingTime,updated,chaptersCount};

  /**
   * The database definition is handed to ModelAdapter unchanged.
   */
  public RecommendBooks_Table(com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<RecommendBooks> getModelClass() {
    return RecommendBooks.class;
  }

  @Override
  public final Property getProperty(String columnName) {
    // quoteIfNeeded adds backticks to a bare name, so both "title" and "`title`" become "`title`"
    // and reach the matching case below.
    String formatColumnName = com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(columnName);
    switch (formatColumnName) {
      case "`_id`": {
        return _id;
      }
      case "`author`": {
        return author;
      }
      case "`cover`": {
        return cover;
      }
      case "`shortIntro`": {
        return shortIntro;
      }
      case "`title`": {
        return title;
      }
      case "`hasCp`": {
        return hasCp;
      }
      case "`topTime`": {
        return topTime;
      }
      case "`isFromSD`": {
        return isFromSD;
      }
      case "`path`": {
        return path;
      }
      case "`latelyFollower`": {
        return latelyFollower;
      }
      case "`retentionRatio`": {
        return retentionRatio;
      }
      case "`lastChapter`": {
        return lastChapter;
      }
      case "`recentReadingTime`": {
        return recentReadingTime;
      }
      case "`updated`": {
        return updated;
      }
      case "`chaptersCount`": {
        return chaptersCount;
      }
      default: {
        // Any name that is not one of these 15 columns, including a column of another table, ends
        // here as an exception instead of returning null.
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, RecommendBooks model, int start) {
    // Positions are 1-based and shifted by start, so the statement can hold other parameters
    // first. With start 0, `_id` binds to 1 and chaptersCount to 15, matching the 15 placeholders.
    statement.bindStringOrNull(start + 1, model._id);
    statement.bindStringOrNull(start + 2, model.author);
    statement.bindStringOrNull(start + 3, model.cover);
    statement.bindStringOrNull(start + 4, model.shortIntro);
    statement.bindStringOrNull(start + 5, model.title);
    // Booleans go into the INTEGER column as 1 or 0. Strings use bindStringOrNull, so a null field
    // becomes SQL NULL.
    statement.bindLong(start + 6, model.hasCp ? 1L : 0L);
    statement.bindStringOrNull(start + 7, model.topTime);
    statement.bindLong(start + 8, model.isFromSD ? 1L : 0L);
    statement.bindStringOrNull(start + 9, model.path);
    statement.bindLong(start + 10, model.latelyFollower);
    statement.bindDouble(start + 11, model.retentionRatio);
    statement.bindStringOrNull(start + 12, model.lastChapter);
    statement.bindStringOrNull(start + 13, model.recentReadingTime);
    statement.bindStringOrNull(start + 14, model.updated);
    statement.bindLong(start + 15, model.chaptersCount);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, RecommendBooks model) {
    // Keys carry the same backtick quoting as the column names in the creation query.
    contentValues.put("`_id`", model._id);
    contentValues.put("`author`", model.author);
    contentValues.put("`cover`", model.cover);
    contentValues.put("`shortIntro`", model.shortIntro);
    contentValues.put("`title`", model.title);
    // The 1/0 encoding matches bindToInsertStatement, so both write paths store the same values.
    contentValues.put("`hasCp`", model.hasCp ? 1 : 0);
    contentValues.put("`topTime`", model.topTime);
    contentValues.put("`isFromSD`", model.isFromSD ? 1 : 0);
    contentValues.put("`path`", model.path);
    contentValues.put("`latelyFollower`", model.latelyFollower);
    contentValues.put("`retentionRatio`", model.retentionRatio);
    contentValues.put("`lastChapter`", model.lastChapter);
    contentValues.put("`recentReadingTime`", model.recentReadingTime);
    contentValues.put("`updated`", model.updated);
    contentValues.put("`chaptersCount`", model.chaptersCount);
  }

  @Override
  public final boolean exists(RecommendBooks model, DatabaseWrapper wrapper) {
    // Counts rows whose `_id` equals the model's `_id`, so the answer depends on that key alone
    // and not on the other columns.
    return SQLite.selectCountOf().from(RecommendBooks.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(RecommendBooks model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only `_id` is compared, so two models with the same `_id` refer to the same row whatever
    // their other fields hold.
    clause.and(_id.eq(model._id));
    return clause;
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, RecommendBooks model) {
    // The OrDefault getters fall back to the type's default when the column is missing or NULL:
    // null for strings, 0 for ints and 0.0 for doubles.
    model._id = cursor.getStringOrDefault("_id");
    model.author = cursor.getStringOrDefault("author");
    model.cover = cursor.getStringOrDefault("cover");
    model.shortIntro = cursor.getStringOrDefault("shortIntro");
    model.title = cursor.getStringOrDefault("title");
    // Booleans are read by hand. A missing column (index -1) or a NULL value gives false, while a
    // stored 1 reads back true, matching how the bind methods write it.
    int index_hasCp = cursor.getColumnIndex("hasCp");
    if (index_hasCp != -1 && !cursor.isNull(index_hasCp)) {
      model.hasCp = cursor.getBoolean(index_hasCp);
    } else {
      model.hasCp = false;
    }
    model.topTime = cursor.getStringOrDefault("topTime");
    int index_isFromSD = cursor.getColumnIndex("isFromSD");
    if (index_isFromSD != -1 && !cursor.isNull(index_isFromSD)) {
      model.isFromSD = cursor.getBoolean(index_isFromSD);
    } else {
      model.isFromSD = false;
    }
    model.path = cursor.getStringOrDefault("path");
    // Int and double columns fall back to 0 when absent or NULL, so an empty row loads with zero
    // counts and ratio.
    model.latelyFollower = cursor.getIntOrDefault("latelyFollower");
    model.retentionRatio = cursor.getDoubleOrDefault("retentionRatio");
    model.lastChapter = cursor.getStringOrDefault("lastChapter");
    model.recentReadingTime = cursor.getStringOrDefault("recentReadingTime");
    model.updated = cursor.getStringOrDefault("updated");
    model.chaptersCount = cursor.getIntOrDefault("chaptersCount");
  }

  @Override
  public final RecommendBooks newInstance() {
    // Returns a fresh, empty model for the adapter to fill.
    return new RecommendBooks();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Its 15 placeholders line up with the bind positions in bindToInsertStatement.
    return "INSERT INTO `RecommendBooks`(`_id`,`author`,`cover`,`shortIntro`,`title`,`hasCp`,`topTime`,`isFromSD`,`path`,`latelyFollower`,`retentionRatio`,`lastChapter`,`recentReadingTime`,`updated`,`chaptersCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS keeps an existing table and its rows when this runs again. Booleans are stored
    // as INTEGER and retentionRatio as REAL.
    return "CREATE TABLE IF NOT EXISTS `RecommendBooks`(`_id` TEXT, `author` TEXT, `cover` TEXT, `shortIntro` TEXT, `title` TEXT, `hasCp` INTEGER, `topTime` TEXT, `isFromSD` INTEGER, `path` TEXT, `latelyFollower` INTEGER, `retentionRatio` REAL, `lastChapter` TEXT, `recentReadingTime` TEXT, `updated` TEXT, `chaptersCount` INTEGER, PRIMARY KEY(`_id`))";
  }

  @Override
  public final String getTableName() {
    // The name is returned already quoted with backticks, in the same way as the column names.
    return "`RecommendBooks`";
  }
}
