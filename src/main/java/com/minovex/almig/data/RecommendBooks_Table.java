package com.minovex.almig.data;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.sql.language.h0.a;
import com.raizlabs.android.dbflow.sql.language.h0.c_2;
import com.raizlabs.android.dbflow.sql.language.u;
import com.raizlabs.android.dbflow.sql.language.x;
import com.raizlabs.android.dbflow.structure.g_2;
import com.raizlabs.android.dbflow.structure.m.i;
import com.raizlabs.android.dbflow.structure.m.j;

/**
 * Maps RecommendBooks to the `RecommendBooks` table. Column order is shared by
 * ALL_COLUMN_PROPERTIES, the insert query, both bind methods and the creation query, and must stay
 * in step across all of them.
 */
public final class RecommendBooks_Table extends g_2<RecommendBooks> {
  /**
   * The primary key column; getPrimaryConditionClause and exists match on this alone.
   */
  public static final c_2<String> _id = new c_2<String>((Class<?>) RecommendBooks.class, "_id");

  public static final c_2<String> author = new c_2<String>((Class<?>) RecommendBooks.class, "author");

  public static final c_2<String> cover = new c_2<String>((Class<?>) RecommendBooks.class, "cover");

  public static final c_2<String> shortIntro = new c_2<String>((Class<?>) RecommendBooks.class, "shortIntro");

  public static final c_2<String> title = new c_2<String>((Class<?>) RecommendBooks.class, "title");

  public static final c_2<Boolean> hasCp = new c_2<Boolean>((Class<?>) RecommendBooks.class, "hasCp");

  public static final c_2<String> topTime = new c_2<String>((Class<?>) RecommendBooks.class, "topTime");

  public static final c_2<Boolean> isFromSD = new c_2<Boolean>((Class<?>) RecommendBooks.class, "isFromSD");

  public static final c_2<String> path = new c_2<String>((Class<?>) RecommendBooks.class, "path");

  public static final c_2<Integer> latelyFollower = new c_2<Integer>((Class<?>) RecommendBooks.class, "latelyFollower");

  public static final c_2<Double> retentionRatio = new c_2<Double>((Class<?>) RecommendBooks.class, "retentionRatio");

  public static final c_2<String> lastChapter = new c_2<String>((Class<?>) RecommendBooks.class, "lastChapter");

  public static final c_2<String> recentReadingTime = new c_2<String>((Class<?>) RecommendBooks.class, "recentReadingTime");

  public static final c_2<String> updated = new c_2<String>((Class<?>) RecommendBooks.class, "updated");

  public static final c_2<Integer> chaptersCount = new c_2<Integer>((Class<?>) RecommendBooks.class, "chaptersCount");

  /**
   * Same order as the columns in getCompiledStatementQuery.
   */
  public static final a[] ALL_COLUMN_PROPERTIES = new a[]{_id,author,cover,shortIntro,title,hasCp,topTime,isFromSD,path,latelyFollower,retentionRatio,lastChapter,recentReadingTime,updated,chaptersCount};

  public RecommendBooks_Table(com.raizlabs.android.dbflow.config.c_2 databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final a[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Class<RecommendBooks> getModelClass() {
    return RecommendBooks.class;
  }

  @Override
  public final c_2 getProperty(String columnName) {
    String formatColumnName = com.raizlabs.android.dbflow.sql.c_2.o1(columnName);
    // Cases use the backtick-quoted name; any name not listed throws IllegalArgumentException.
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.m.g_2 statement, RecommendBooks model, int start) {
    // Placeholder index is start plus the column's 1-based position in getCompiledStatementQuery,
    // so with start 0 _id binds to 1 and chaptersCount to 15.
    statement.j(start + 1, model._id);
    statement.j(start + 2, model.author);
    statement.j(start + 3, model.cover);
    statement.j(start + 4, model.shortIntro);
    statement.j(start + 5, model.title);
    // Booleans are stored as 1 or 0 in the INTEGER column, matching the creation query.
    statement.g(start + 6, model.hasCp ? 1L : 0L);
    statement.j(start + 7, model.topTime);
    statement.g(start + 8, model.isFromSD ? 1L : 0L);
    statement.j(start + 9, model.path);
    statement.g(start + 10, model.latelyFollower);
    statement.e(start + 11, model.retentionRatio);
    statement.j(start + 12, model.lastChapter);
    statement.j(start + 13, model.recentReadingTime);
    statement.j(start + 14, model.updated);
    statement.g(start + 15, model.chaptersCount);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, RecommendBooks model) {
    // Keys carry backticks to match the quoted names used in the table queries.
    contentValues.put("`_id`", model._id);
    contentValues.put("`author`", model.author);
    contentValues.put("`cover`", model.cover);
    contentValues.put("`shortIntro`", model.shortIntro);
    contentValues.put("`title`", model.title);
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
  public final boolean exists(RecommendBooks model, i wrapper) {
    return x.j().E(RecommendBooks.class).h1(getPrimaryConditionClause(model)).P(wrapper);
  }

  @Override
  public final u getPrimaryConditionClause(RecommendBooks model) {
    u clause = u.k1();
    // Matches on _id only, so two models with equal _id count as the same row.
    clause.h1(_id.c0(model._id));
    return clause;
  }

  @Override
  public final void loadFromCursor(j cursor, RecommendBooks model) {
    model._id = cursor.R("_id");
    model.author = cursor.R("author");
    model.cover = cursor.R("cover");
    model.shortIntro = cursor.R("shortIntro");
    model.title = cursor.R("title");
    // A missing column (index -1) or a NULL value reads as false rather than failing.
    int index_hasCp = cursor.getColumnIndex("hasCp");
    if (index_hasCp != -1 && !cursor.isNull(index_hasCp)) {
      model.hasCp = cursor.d(index_hasCp);
    } else {
      model.hasCp = false;
    }
    model.topTime = cursor.R("topTime");
    int index_isFromSD = cursor.getColumnIndex("isFromSD");
    if (index_isFromSD != -1 && !cursor.isNull(index_isFromSD)) {
      model.isFromSD = cursor.d(index_isFromSD);
    } else {
      model.isFromSD = false;
    }
    model.path = cursor.R("path");
    model.latelyFollower = cursor.z("latelyFollower");
    model.retentionRatio = cursor.n("retentionRatio");
    model.lastChapter = cursor.R("lastChapter");
    model.recentReadingTime = cursor.R("recentReadingTime");
    model.updated = cursor.R("updated");
    model.chaptersCount = cursor.z("chaptersCount");
  }

  @Override
  public final RecommendBooks newInstance() {
    return new RecommendBooks();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Fifteen placeholders, one per column in the order bindToInsertStatement fills them.
    return "INSERT INTO `RecommendBooks`(`_id`,`author`,`cover`,`shortIntro`,`title`,`hasCp`,`topTime`,`isFromSD`,`path`,`latelyFollower`,`retentionRatio`,`lastChapter`,`recentReadingTime`,`updated`,`chaptersCount`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op on an existing table, so editing the column list here does
    // not change tables already created.
    return "CREATE TABLE IF NOT EXISTS `RecommendBooks`(`_id` TEXT, `author` TEXT, `cover` TEXT, `shortIntro` TEXT, `title` TEXT, `hasCp` INTEGER, `topTime` TEXT, `isFromSD` INTEGER, `path` TEXT, `latelyFollower` INTEGER, `retentionRatio` REAL, `lastChapter` TEXT, `recentReadingTime` TEXT, `updated` TEXT, `chaptersCount` INTEGER, PRIMARY KEY(`_id`))";
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted.
    return "`RecommendBooks`";
  }
}
