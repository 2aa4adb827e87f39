/*
 * Shows reading-page themes as a list, each item painting its background through ThemeMgr and
 * marking the selected position with an icon. selectedPosition is the shared state. Binding the
 * selected item also scrolls the RecyclerView toward it, and setSelectedPosition rebinds every
 * item. A click only reports its position to the listener; the icon moves only when something
 * calls setSelectedPosition.
 */
package com.minovex.almig.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.minovex.almig.data.bksp.ReadBKThe;
import com.minovex.almig.mgr.ThemeMgr;
import com.runnovel.reader.R;

import java.util.List;

// 阅读页主题适配器
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {
    private List<ReadBKThe> themes;         // 主题数据源
    private int selectedPosition;           // 当前选中位置
    private OnThemeClickListener listener;  // 主题点击监听器
    /**
     * Kept only for scrollToSelected, which measures and scrolls this list.
     */
    private RecyclerView recyclerView;      // 关联的RecyclerView引用

    public interface OnThemeClickListener {
        void onItemClick(int position);     // 定义主题点击事件回调接口
    }

    /**
     * The list reference is kept as passed, so changes to it appear only after a notify call.
     */
    public ThemeAdapter(RecyclerView rv, List<ReadBKThe> theList, int selectPosition) {
        themes = theList; // 初始化主题列表
        recyclerView = rv; // 保存RecyclerView引用
        selectedPosition = selectPosition; // 初始化选中位置
    }

    // 创建ViewHolder（关联主题项布局）
    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载主题项布局
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_read_theme,
                parent,
                false
        );

        return new ThemeViewHolder(view); // 创建并返回ViewHolder实例
    }

    // 项点击事件处理
    private void onThemeClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    // 绑定数据到ViewHolder（处理选中状态与滚动）
    @Override
    public void onBindViewHolder(@NonNull ThemeViewHolder holder, int position) {
        if (position < 0 || position >= themes.size()) {
            return; // 位置越界检查
        }

        ReadBKThe theme = themes.get(position); // 获取当前项主题数据
        if (theme != null) {
            ThemeMgr.setBKReadTheme(theme.theme, holder.themeBg); // 设置背景
            // 选中状态处理
            if (selectedPosition == position){
                holder.selectedIcon.setVisibility(View.VISIBLE); // 显示选中图标
                // Scrolling runs during binding, so it repeats each time the selected item is
                // rebound, for example after setSelectedPosition.
                scrollToSelected(recyclerView, position); // 滚动到选中位置
            } else {
                holder.selectedIcon.setVisibility(View.GONE); // 隐藏选中图标
            }
        }

        // 设置点击事件（触发onThemeClicked）
        holder.itemView.setOnClickListener((v) -> onThemeClicked(position, v));
    }

    // 滚动到选中项（处理平滑滚动逻辑）
    private void scrollToSelected(RecyclerView recyclerView, int position) {
        // The visible range is read from the first and last attached child views, by layout
        // position.
        int firstVisibility = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0)); // 获取首个可见项位置
        int lastVisibility = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1)); // 获取末尾可见项位置
        // Targets outside the visible range use smoothScrollToPosition, which only brings the item
        // into view.
        if (position < firstVisibility) {
            recyclerView.smoothScrollToPosition(position); // 位置在首屏外前方，直接滚动
        } else if (position <= lastVisibility) {
            // 位置在当前屏幕内，计算偏移量并滚动
            int movePos = position - firstVisibility;
            // A visible target is scrolled by its child's top offset so it lands at the top edge.
            // For example, first visible 3 and position 5 use child index 2.
            if (movePos >= 0 && movePos < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePos).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            recyclerView.smoothScrollToPosition(position); // 位置在末屏外后方，直接滚动
        }
    }

    // 返回主题列表长度
    @Override
    public int getItemCount() {
        return themes.size();
    }

    // 更新选中位置并刷新适配器
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh is needed because both the old and the new selected item must rebind to
        // toggle their icons.
        notifyDataSetChanged(); // 全量刷新数据
    }

    // 设置主题点击监听器
    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }

    // 内部类：ViewHolder，管理主题项视图
    static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView themeBg, selectedIcon;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView); // 初始化视图绑定
        }

        // 绑定视图ID（关联布局文件）
        private void bindViews(View view) {
            selectedIcon = view.findViewById(R.id.ivSelected);
            themeBg = view.findViewById(R.id.ivThemeBg);
        }
    }
}
