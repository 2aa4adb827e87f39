package com.minovex.almig.presenter.search;

import android.content.Context;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.HotContract;
import com.minovex.almig.data.ManHotData;
import com.minovex.almig.utils.NetworkUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The Find tab's two grids of hot books. loadHotItems fills the top grid (index 1) and
 * loadHotItemDetails the bottom one (index 2), each with the books of the sex code it is given
 * (1 male, 2 female). The grid's last cached list is drawn first; offline it stays at that.
 */
public class LookupBkPresenter extends BasePresenter<HotContract.View2> implements HotContract.Presenter<HotContract.View2> {
    private final Context context;
    private final ApiService api;

    @Inject
    public LookupBkPresenter(Context context, ApiService api) {
        this.context = context;
        this.api = api;
    }

    public void loadHotItems(int sex) {
        load(sex, 1);
    }

    public void loadHotItemDetails(int sex) {
        load(sex, 2);
    }

    private void load(int sex, final int index) {
        mView.showHotTab(index);
        if (!NetworkUtils.isConnected(context)) {
            return;
        }
        addSubscription(api.getHotBooks(sex).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ManHotData>() {
            @Override
            public void onCompleted() {
                mView.complete();
            }

            @Override
            public void onError(Throwable e) {
                mView.showError();
            }

            @Override
            public void onNext(ManHotData data) {
                if (index == 1) {
                    mView.showHotItem(data, index);
                } else {
                    mView.showHotItemDetail(data, index);
                }
            }
        }));
    }
}
