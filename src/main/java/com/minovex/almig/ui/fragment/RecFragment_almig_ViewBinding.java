/*
 * Binds RecFragment_almig's views through Butter Knife: it finds the batch bar and the select-all
 * label in the source view and wires the select-all, delete and cancel views to handleOnClick.
 * Each click goes through DebouncingOnClickListener, so rapid repeated taps across these views
 * count once. The views are looked up as required, so a missing id fails when binding rather than
 * later. unbind undoes all of this and may run only once.
 */
package com.minovex.almig.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minovex.almig.base.BaseRVFragment_ViewBinding;
import com.runnovel.reader.R;

public class RecFragment_almig_ViewBinding extends BaseRVFragment_ViewBinding {
    private RecFragment_almig target;
    private View selectAllView;
    private View deleteView;
    private View cancelView;

    @UiThread
    public RecFragment_almig_ViewBinding(RecFragment_almig target, View source) {
        // The base class binds its own fields first.
        super(target, source);
        this.target = target;
        target.layoutBatchManagement = Utils.findRequiredViewAsType(source, R.id.llayout_batch_management, "field 'layoutBatchManagement'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'handleOnClick'");
        target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        // The clickable views are kept only so unbind can remove their listeners.
        selectAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvDelete, "method 'handleOnClick'");
        deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancle, "method 'handleOnClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleOnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        RecFragment_almig target = this.target;
        // target is cleared first, so a second unbind hits this check and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.layoutBatchManagement = null;
        target.tvSelectAll = null;
        this.selectAllView.setOnClickListener(null);
        this.selectAllView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        // The base bindings are released last, after this class's own.
        super.unbind();
    }
}
