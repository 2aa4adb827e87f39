package com.minovex.almig.presenter.search;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.base.BasePresenter;
import com.minovex.almig.contract.Contracts;

import javax.inject.Inject;

/**
 * The Me tab's list presenter: the tab holds no rows, so it only keeps the view.
 */
public class ReaderPresenter extends BasePresenter<Contracts.View2> implements Contracts.Presenter<Contracts.View2> {
    @Inject
    public ReaderPresenter(ApiService api) {
    }
}
