/*
 * Binds BkByCates.BksBean books to category rows and picks the layout from the inherited listType.
 * Each row shows the cover or a grey placeholder, depending on the no-cover setting, along with
 * title, author, intro, a retention-or-minor-category line and a follower line. The LANGUAGE_TW
 * branch builds the same texts as the other branch but passes them through AppUtils.encryptString.
 */
package com.minovex.almig.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.mgr.SettingMgr;
import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseViewHolder;
import com.runnovel.reader.R;

import java.math.BigDecimal;

public class SubCategoryAdapter extends BaseRecyclerAdapter<BkByCates.BksBean> {

    public SubCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
        // listType is read when a holder is created, so a later change to it only affects layouts
        // for new holders, though setData reads it again on every bind.
        int layout = listType == 1 ? R.layout.item_sub_category_other_list : R.layout.item_sub_category_list;
        return new BaseViewHolder<BkByCates.BksBean>(parent, layout) {
            @Override
            public void setData(BkByCates.BksBean data) {
                super.setData(data);
                // A null item still reaches the base class first, then leaves the row's views
                // untouched.
                if (data == null) {
                    return;
                }

                if (!SettingMgr.getInstance().isBKNoCover()){
                      holder.setImageUrl(R.id.ivSubCateCover, data.cover, R.color.color_D8D8D8);
                }else {
                    holder.setImageResource(R.id.ivSubCateCover, R.color.color_D8D8D8);
                }

                // Followers are scaled to units of ten thousand and rounded half-up to two
                // decimals, so 123456 becomes 12.35. This form is shown only when latelyFollower
                // exceeds 10000.
                double v = (double) data.latelyFollower / 10000;
                BigDecimal bigDecimal = new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP);
                // With listType 2, the retention slot shows minorCate instead of retention text.
                boolean showMinorCate = SubCategoryAdapter.this.listType == 2;
                if (AppConstants.Language.equals(AppConstants.LANGUAGE_TW)) {
                    // An empty or "0" retentionRatio shows the counting label, and otherwise the
                    // value plus the follow label. A latelyFollower of 0 likewise shows the
                    // counting label, and otherwise the count plus the read label.
                    String text = "0".equals(data.retentionRatio) ? AppContext2.getContext().getString(R.string.fllow_people_counting) : data.retentionRatio + AppContext2.getContext().getString(R.string.fllow_people);
                    String text1 = data.latelyFollower == 0 ? AppContext2.getContext().getString(R.string.fllow_people_counting) : data.latelyFollower + AppContext2.getContext().getString(R.string.count_of_people_read);
                    // minorCate is shown unchanged, while the retention alternative is passed
                    // through encryptString.
                    String string = showMinorCate ? data.minorCate : AppUtils.encryptString(TextUtils.isEmpty(data.retentionRatio) ? AppContext2.getContext().getString(R.string.fllow_people_counting) : text);
                    holder.setText(R.id.tvSubCateTitle, AppUtils.encryptString(data.title))
                            .setText(R.id.tvSubCateAuthor, AppUtils.encryptString(data.author == null ? "" : data.author))
                            .setText(R.id.tvSubCate, "")
                            .setText(R.id.tvSubCateShort, AppUtils.encryptString(data.shortIntro))
                            .setText(R.id.tvSubCatelc, string)
                            .setText(R.id.tvSubCateMsg, AppUtils.encryptString(data.latelyFollower > 10000 ? bigDecimal + AppContext2.getContext().getString(R.string.billin_of_people_read) : text1));
                } else {
                    String text = "0".equals(data.retentionRatio) ? AppContext2.getContext().getString(R.string.fllow_people_counting) : data.retentionRatio + AppContext2.getContext().getString(R.string.fllow_people);
                    String text1 = data.latelyFollower == 0 ? AppContext2.getContext().getString(R.string.fllow_people_counting) : data.latelyFollower + AppContext2.getContext().getString(R.string.count_of_people_read);
                    String string = showMinorCate ? data.minorCate : TextUtils.isEmpty(data.retentionRatio) ? AppContext2.getContext().getString(R.string.fllow_people_counting) : text;
                    holder.setText(R.id.tvSubCateTitle, data.title)
                            .setText(R.id.tvSubCateAuthor, data.author == null ? "" : data.author)
                            .setText(R.id.tvSubCate, "")
                            .setText(R.id.tvSubCateShort, data.shortIntro)
                            .setText(R.id.tvSubCatelc, string)
                            .setText(R.id.tvSubCateMsg, data.latelyFollower > 10000 ? bigDecimal + AppContext2.getContext().getString(R.string.billin_of_people_read) : text1);
                }
            }
        };
    }
}
