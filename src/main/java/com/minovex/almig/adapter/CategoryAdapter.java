package com.minovex.almig.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.minovex.almig.AppConstants;
import com.minovex.almig.AppUtils;
import com.minovex.almig.base.recycler.RecyclerCommonAdapter;
import com.minovex.almig.base.recycler.RecyclerViewHolder;
import com.minovex.almig.data.CatList;
import com.minovex.almig.m.ItemClickListener;
import com.runnovel.reader.R;

import java.util.List;

/**
 * catList holds the same list object that is passed to the base adapter.
 */
public class CategoryAdapter extends RecyclerCommonAdapter<CatList.MaleBean> {
    Context context;
    private ItemClickListener<CatList.MaleBean> clickListener;
    List<CatList.MaleBean> catList;

    public CategoryAdapter(Context context, List<CatList.MaleBean> datas, ItemClickListener<CatList.MaleBean> clickListener) {
        super(context, datas, R.layout.item_top_category_list);
        this.clickListener = clickListener;
        this.context=context;
        this.catList=datas;

    }

    /**
     * 通过包名卸载指定的应用程序
     *
     * @param packageName
     */
    public static void uninstallApp(Context context,String packageName) {
        // Opens the system uninstall screen for the package. FLAG_ACTIVITY_NEW_TASK lets a
        // non-Activity context start it.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        uninstallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(uninstallIntent);
    }


    @Override
    protected void convert(RecyclerViewHolder holder, final int position, final CatList.MaleBean item) {
        // Only when AppConstants.Language equals "rTW" does the name go through
        // AppUtils.encryptString; otherwise it is shown as received.
        if(AppConstants.Language.equals("rTW")){
          holder.setText(R.id.tvName, AppUtils.encryptString(item.name));
        }else{
          holder.setText(R.id.tvName, item.name);
        }
        ImageView imageView= (ImageView) holder.getView(R.id.cate_img);

        Glide.with(context).load(item.cover).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);

        holder.setOnItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickListener is called without a null check, so the constructor needs a
                // non-null listener.
                clickListener.onItemClick(holder.getItemView(), position, item);
            }
        });
    }
}
