package com.minovex.almig.data;

import com.minovex.almig.BooksDatabaseConfig;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A shelf book, one row of the RecommendBooks table (RecommendBooks_Table). showCheckBox and
 * isSeleted are the shelf's edit state and are not stored.
 */
@Table(database = BooksDatabaseConfig.class)
public class RecommendBooks extends BaseModel implements Serializable {
    @PrimaryKey
    public String _id;
    public String author;
    public String cover;
    public String shortIntro;
    public String title;
    public boolean hasCp;
    public String topTime;
    public boolean isFromSD;
    public String path;
    public int latelyFollower;
    public double retentionRatio;
    public String lastChapter;
    public String recentReadingTime = "";
    public String updated = "";
    public int chaptersCount;
    public boolean showCheckBox;
    public boolean isSeleted;
}
