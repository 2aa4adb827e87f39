package com.minovex.almig.notes.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minovex.almig.utils.AppContext2;
import com.minovex.almig.utils.ScreenUtils;
import com.runnovel.reader.R;

/**
 * 统一管理 Toast 的显示
 */

public class ToastUtils {

    /**
     * 显示自定义布局的 Toast，居中并纵向偏移
     * @param message 显示的文字
     */
    public static void showCenterToast(String message) {
        // Uses the application context for inflating the layout and for the toast, so callers need
        // no Activity. The layout must contain toast_txt, or the setText call below fails.
        Context context = AppContext2.getAppContext();
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null);
        TextView textView = view.findViewById(R.id.toast_txt);
        textView.setText(message);
        Toast toast = new Toast(context);

        int y = ScreenUtils.dpToPxInt(68.0F); // 纵坐标偏移量为 68dp
        // With CENTER gravity, a positive y offset moves the toast that far below the middle of
        // the screen.
        toast.setGravity(Gravity.CENTER, 0, y);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Resolves the string through the application context before building a short plain toast, so
     * it can be called from any class.
     */
    public static void showToastRes(int messageResId) {
        Toast.makeText(AppContext2.getAppContext(), AppContext2.getAppContext().getString(messageResId), Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        Toast.makeText(AppContext2.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
