/*
 * Binds RecommendBooks shelf entries to item_recommend_list rows with title, latest chapter,
 * update date, progress, cover, badges and a selection checkbox. setData reads saved progress from
 * SettingMgr and builds the progress text either directly or through buildReadProgress, depending
 * on the "switch" preference. It then picks the cover from the path extension, from isFromSD or
 * from the cover URL. Selection lives in each item's isSeleted field, not in the views.
 */
package com.minovex.almig.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.data.RecommendBooks;
import com.minovex.almig.mgr.BksCollectMgr;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.utils.DateUtils;
import com.minovex.almig.utils.FileUtils;
import com.minovex.almig.utils.PrefsManager;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseViewHolder;
import com.runnovel.reader.R;

import java.text.NumberFormat;

public class RecommendBookAdapter extends BaseRecyclerAdapter<RecommendBooks> {

    public RecommendBookAdapter(Context context) {
        super(context);
    }

    /**
     * For a non-SD book whose stored chapter exceeds the chapter count, the cached data is dropped
     * through BksCollectMgr and the shown chapter resets to 1; for example, 120 of 100 shows
     * 1/100. SD books keep the raw value.
     */
    private String buildReadProgress(int readProgress, int allChaptersCount, String bookId,boolean isFromSD) {
        if (readProgress > allChaptersCount && !isFromSD) {
            BksCollectMgr.getInstance().removeCacheById(bookId);
            readProgress = 1;
        }
        return getContext().getString(R.string.bk_is_readed_before)+":"+readProgress + "/" + allChaptersCount+getContext().getString(R.string.bk_chapter);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<RecommendBooks>(parent, R.layout.item_recommend_list) {
            @Override
            public void setData(RecommendBooks data) {
                super.setData(data);
                String format = "";
                if (!TextUtils.isEmpty(DateUtils.formatDate(data.updated))) {
                    format = DateUtils.formatDate(data.updated);
                }

                // Index 0 of the saved progress array is the current chapter, and index 2 is used
                // further down for SD books.
                int currentChapter = SettingMgr.getInstance().getBKReadProgress(data._id)[0];
                String progress = "";
                // With the "switch" preference on, the text is built here directly, which skips
                // the out-of-range reset and cache removal in buildReadProgress.
                boolean switchOn = PrefsManager.getInstance().getBooleanOr("switch", false);
                if (switchOn) {
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(getContext().getString(R.string.bk_is_readed_before)).append(":");
                    buffer = buffer.append(currentChapter).append("/");
                    buffer = buffer.append(data.chaptersCount).append(getContext().getString(R.string.bk_chapter));
                    progress = buffer.toString();
                } else {
                    progress = buildReadProgress(currentChapter, data.chaptersCount, data._id, data.isFromSD);
                }
                // Here the language is compared with the literal "rTW". A match passes title and
                // latest chapter through encryptString, and anything else passes them through
                // decryptString.
                if (AppConstants.Language.equals("rTW")) {
                    holder.setText(R.id.tvRecommendTitle,AppUtils.encryptString(data.title));
                } else {
                    holder.setText(R.id.tvRecommendTitle, AppUtils.decryptString(data.title));
                }

                if (AppConstants.Language.equals("rTW")) {
                    holder.setText(R.id.tvRecommendShort, getContext().getString(R.string.bki_s_new) + ":" +AppUtils.encryptString(data.lastChapter));
                } else {
                    holder.setText(R.id.tvRecommendShort, getContext().getString(R.string.bki_s_new) + ":" +AppUtils.decryptString(data.lastChapter));
                }
                // The unread dot shows only when the parsed updated time is later than
                // recentReadingTime. The top label shows when topTime is non-empty.
                holder.setText(R.id.tvLatelyUpdate, format)
                        .setText(R.id.tvRecommendRead, progress)
                        .setVisible(R.id.ivTopLabel, !TextUtils.isEmpty(data.topTime))
                        .setVisible(R.id.ckBoxSelect, data.showCheckBox)
                        .setVisible(R.id.ivUnReadDot, DateUtils.parseDate(data.updated).compareTo(data.recentReadingTime) > 0);
                // The extension checks run before isFromSD, so a local .pdf, .epub or .chm file
                // gets only the grey placeholder and no percentage line.
                if (data.path != null && data.path.endsWith(".pdf")) {
                    holder.setImageResource(R.id.ivRecommendCover, R.color.color_D8D8D8);
                } else if (data.path != null && data.path.endsWith(".epub")) {
                    holder.setImageResource(R.id.ivRecommendCover, R.color.color_D8D8D8);
                }else if (data.path != null && data.path.endsWith(".chm")) {
                    holder.setImageResource(R.id.ivRecommendCover, R.color.color_D8D8D8);
                } else if (data.isFromSD) {
                    holder.setImageResource(R.id.ivRecommendCover, R.color.color_D8D8D8);

                    // The SD percentage is progressValues[2] divided by the book file's length,
                    // with at most two decimals: 2500 against 10000 shows 25%. A length of 10 or
                    // less skips the line, which also avoids dividing by zero.
                    long length = FileUtils.getBookFile(data._id, 1).length();
                    if (length > 10){
                        int[] progressValues = SettingMgr.getInstance().getBKReadProgress(data._id);
                        double v = progressValues[2];

                        NumberFormat nt = NumberFormat.getPercentInstance();
                        nt.setMaximumFractionDigits(2);//保留两位小数
                        holder.setText(R.id.tvRecommendShort, getContext().getString(R.string.bk_reada_t)+":"+nt.format(v / length));
                    }
                } else {
                    // When the no-cover setting is on, the cover URL is not loaded at all.
                    if (!SettingMgr.getInstance().isBKNoCover()) {
                        holder.setImageUrl(R.id.ivRecommendCover, data.cover, R.color.color_D8D8D8);
                    } else {
                        holder.setImageResource(R.id.ivRecommendCover, R.color.color_D8D8D8);
                    }
                }

                CheckBox checkBox = holder.getView(R.id.ckBoxSelect);
                // The listener is detached before setChecked. Without this, a recycled holder's
                // old listener would write this item's checked state into the previous item.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(data.isSeleted);
                //勾选状态变化时同步到数据
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        data.isSeleted = isChecked;
                    }
                });
            }
        };
    }
}
