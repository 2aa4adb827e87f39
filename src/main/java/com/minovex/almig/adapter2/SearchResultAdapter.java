/*
 * Binds SearchDetail.BksSearch results to item_search_result_list rows. Each row gets its cover
 * URL, title, follower and retention texts from format strings, the author, a shortened intro and
 * a category tag.
 */
package com.minovex.almig.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseViewHolder;
import com.runnovel.reader.R;

public class SearchResultAdapter extends BaseRecyclerAdapter<SearchDetail.BksSearch> {

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<SearchDetail.BksSearch>(parent, R.layout.item_search_result_list) {
            @Override
            public void setData(SearchDetail.BksSearch data) {
                holder.setImageUrl(R.id.iv_bk_avatar, data.cover, R.color.color_D8D8D8);
                // Visibility is set in both branches because recycled holders keep whatever the
                // previous item left.
                if (TextUtils.isEmpty(data.cat)) {
                    holder.getView(R.id.txt_book_cate).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.txt_book_cate).setVisibility(View.VISIBLE);
                }
                // An empty retentionRatio is formatted as "0". An intro longer than 37 characters
                // is cut to its first 36 plus "...", so 40 characters show 36. Shorter intros
                // still get "..." appended, and a null intro shows an empty string.
                holder.setText(R.id.tv_bk_list_title, data.title)
                        .setText(R.id.tv_lately_follow, String.format(context.getString(R.string.bk_about_poples_search), data.latelyFollower))
                        .setText(R.id.tv_retention_ratio, TextUtils.isEmpty(data.retentionRatio) ? String.format(context.getString(R.string.bk_go_to_find_search), "0") : String.format(context.getString(R.string.bk_go_to_find_search), data.retentionRatio))
                        .setText(R.id.tv_bk_list_author, String.format(context.getString(R.string.bk_search_by_author), data.author))
                        .setText(R.id.txt_short_info, data.shortIntro == null ? "" : data.shortIntro.length() > 37 ? data.shortIntro.substring(0, 36) + "..." : data.shortIntro + "...")
                        .setText(R.id.txt_book_cate, data.cat);
            }
        };
    }
}
