/*
 * Pairs a presenter that loads the app list with a view that receives the list as an ArrayList of
 * AppInfo entries.
 */
package com.minovex.almig.contract;

import com.minovex.almig.base.BaseContract;
import com.minovex.almig.data.infos.AppInfo;

import java.util.ArrayList;

public interface AppListContract {
    interface Presenter<T> extends BaseContract.BasePresenter<T> {
        void loadApps();
    }

    interface View2 extends BaseContract.BaseView {
        void showApps(ArrayList<AppInfo> data);
    }
}
