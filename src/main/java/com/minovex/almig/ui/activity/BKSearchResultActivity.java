/*
 * Moves the search screen between three states: a start page of hot words and history, a
 * suggestion popup while typing, and the result list after a submit. Text changes go to
 * presenter.onKeywordChanged and submits go to onSearchSubmit. Answers return through
 * showAutoData, which is checked against the box text and key, and through showSearchResult, which
 * is checked against key, so late replies are dropped. search() sets key, and clearing the box
 * resets it. History lives in CacheMgr, newest first.
 */
package com.minovex.almig.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.minovex.almig.adapter.AutoCompleteAdapter;
import com.minovex.almig.adapter.SearchHistoryAdapter;
import com.minovex.almig.adapter2.SearchResultAdapter;
import com.minovex.almig.base.BRVActivity;
import com.minovex.almig.component.ActivityModule;
import com.minovex.almig.component.MainComponentImpl;
import com.minovex.almig.contract.SearchContract;
import com.minovex.almig.data.AutoDATA;
import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.mgr.CacheMgr;
import com.minovex.almig.presenter.search.SearchPresenter;
import com.minovex.almig.utils.ToastUtils;
import com.minovex.almig.wedgit.BKTagGroup;
import com.minovex.almig.wedgit.TagColor;
import com.runnovel.reader.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Search: hot words and the search history until a keyword is submitted, suggestions while
 * typing, then the matching books. start(context, keyword) searches the keyword at once.
 */
public class BKSearchResultActivity extends BRVActivity<SearchDetail.BksSearch> implements SearchContract.View2 {
    public static final String INTENT_QUERY = "query";
    /**
     * At most this many hot words are shown at once, and showHotWords pages through the rest.
     */
    private static final int HOT_WORD_COUNT = 8;

    @Inject
    SearchPresenter presenter;

    TextView tvChangeWords;
    BKTagGroup tgSearch;
    LinearLayout mRootLayout;
    RelativeLayout mLayoutHotWord;
    RelativeLayout rlHistory;
    TextView tvClear;
    ListView lvSearchHistory;
    View llTitle;
    EditText searchView;
    View viewClean;
    View viewSearch;

    private List<String> hotWords = new ArrayList<>();
    /**
     * Index in hotWords where the next page of hot words begins.
     */
    private int hotIndex = 0;
    /**
     * Shared with historyAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<String> historyList = new ArrayList<>();
    private SearchHistoryAdapter historyAdapter;
    private List<String> autoList = new ArrayList<>();
    private AutoCompleteAdapter autoAdapter;
    private ListPopupWindow autoPopup;
    // The last submitted keyword; suggestions for it are not shown.
    private String key;

    public static void start(Context context, String keyword) {
        context.startActivity(new Intent(context, BKSearchResultActivity.class).putExtra(INTENT_QUERY, keyword));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void injectComponent(ActivityModule activityModule) {
        MainComponentImpl.builder().activityModule(activityModule).build().inject(this);
    }

    @Override
    public void configViews() {
        initAdapter(SearchResultAdapter.class, false, false);
        presenter.attachView(this);
        tgSearch.setOnTagClickListener(new BKTagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                search(tag);
            }
        });
        tvChangeWords.setOnClickListener(v -> showHotWords());

        historyAdapter = new SearchHistoryAdapter(this, historyList);
        lvSearchHistory.setAdapter(historyAdapter);
        lvSearchHistory.setOnItemClickListener((parent, view, position, id) -> search(historyList.get(position)));
        initSearchHistory();

        autoAdapter = new AutoCompleteAdapter(this, autoList);
        autoPopup = new ListPopupWindow(this);
        autoPopup.setAdapter(autoAdapter);
        autoPopup.setAnchorView(llTitle);
        // autoList is shared with autoAdapter, so position indexes the suggestion that was shown.
        autoPopup.setOnItemClickListener((parent, view, position, id) -> search(autoList.get(position)));
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box resets key and returns to the start page. Other text asks for
                // suggestions unless it equals key, which is the case right after search() writes
                // the submitted keyword into the box.
                String keyword = s.toString();
                if (TextUtils.isEmpty(keyword)) {
                    key = null;
                    autoPopup.dismiss();
                    showStartPage();
                } else if (!keyword.equals(key)) {
                    presenter.onKeywordChanged(keyword);
                }
            }
        });
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action submits; returning false leaves other actions to
            // the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(searchView.getText().toString());
                return true;
            }
            return false;
        });
        // The start page is set up first, so a query passed to start() then switches straight to
        // the results. Hot words are requested in every case.
        showStartPage();
        presenter.loadHotWords();
        String query = getIntent().getStringExtra(INTENT_QUERY);
        if (!TextUtils.isEmpty(query)) {
            search(query);
        }
    }

    private void showStartPage() {
        gone(easyRecyclerView);
        visible(mLayoutHotWord);
        if (historyList.isEmpty()) {
            gone(rlHistory);
        } else {
            visible(rlHistory);
        }
    }

    /** An empty keyword is refused; any other goes into the history and is searched. */
    private void search(String keyword) {
        // Example: " abc " is trimmed to "abc", which becomes key, replaces the box text with the
        // cursor at its end, and is saved. setText fires afterTextChanged, which sees key and
        // skips the suggestion request.
        if (keyword == null || keyword.trim().isEmpty()) {
            ToastUtils.showShort(getString(R.string.search_keyword_empty));
            return;
        }
        key = keyword.trim();
        searchView.setText(key);
        searchView.setSelection(key.length());
        autoPopup.dismiss();
        saveSearchHistory(key);
        gone(mLayoutHotWord, rlHistory);
        visible(easyRecyclerView);
        // Old rows are cleared before the request, so earlier results do not show while waiting.
        adapter.clear();
        presenter.onSearchSubmit(key);
    }

    /** The newest keyword first, each keyword once. */
    private void saveSearchHistory(String keyword) {
        // Removing and then inserting at 0 keeps each keyword once; history [b, a, c] with a
        // searched again becomes [a, b, c]. CacheMgr receives a copy, so historyList itself is
        // never handed out.
        historyList.remove(keyword);
        historyList.add(0, keyword);
        CacheMgr.getInstance().saveBKSearchHistory(new ArrayList<>(historyList));
        historyAdapter.notifyDataSetChanged();
    }

    private void initSearchHistory() {
        List<String> saved = CacheMgr.getInstance().getBKSearchHistory();
        historyList.clear();
        if (saved != null) {
            historyList.addAll(saved);
        }
        historyAdapter.notifyDataSetChanged();
    }

    public void clearSearchHistory() {
        // An empty list is stored and then reloaded, so the in-memory history and the adapter
        // match what was saved.
        CacheMgr.getInstance().saveBKSearchHistory(new ArrayList<String>());
        initSearchHistory();
        gone(rlHistory);
    }

    public void handleOnclick(View view) {
        switch (view.getId()) {
            case R.id.view_clean:
                // Clearing the text goes through afterTextChanged, which resets key and restores
                // the start page.
                searchView.setText("");
                break;
            case R.id.view_search:
                search(searchView.getText().toString());
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /** Shows the next HOT_WORD_COUNT hot words, going round the list. */
    private void showHotWords() {
        if (hotWords.isEmpty()) {
            return;
        }
        // Example: with 10 hot words and hotIndex 0, words 0 to 7 show and hotIndex becomes 8. The
        // next call shows 8, 9 and 0 to 5, and hotIndex becomes 6. With 5 words, all five show
        // every time and hotIndex stays 0.
        int count = Math.min(hotWords.size(), HOT_WORD_COUNT);
        String[] words = new String[count];
        for (int i = 0; i < count; i++) {
            words[i] = hotWords.get((hotIndex + i) % hotWords.size());
        }
        hotIndex = (hotIndex + count) % hotWords.size();
        tgSearch.setTags(TagColor.getColors(count), words);
    }

    @Override
    public void showHotWordList(List<String> history) {
        hotWords.clear();
        hotWords.addAll(history);
        // A new list restarts paging at its first word.
        hotIndex = 0;
        showHotWords();
    }

    @Override
    public void showAutoData(AutoDATA data, String keyword) {
        // Suggestions for text that has changed since, or for a submitted keyword, are dropped.
        if (data.keywords == null || !keyword.equals(searchView.getText().toString()) || keyword.equals(key)) {
            return;
        }
        // The list is changed in place because the popup's adapter holds it. An empty answer
        // closes the popup, and show() runs only when the popup is not already open.
        autoList.clear();
        autoList.addAll(data.keywords);
        autoAdapter.notifyDataSetChanged();
        if (autoList.isEmpty()) {
            autoPopup.dismiss();
        } else if (!autoPopup.isShowing()) {
            autoPopup.show();
        }
    }

    @Override
    public void showSearchResult(List<SearchDetail.BksSearch> data, String keyword) {
        // Only the latest submitted keyword's results are shown, so a slower reply for an earlier
        // search cannot overwrite the list.
        if (!keyword.equals(key)) {
            return;
        }
        adapter.clear();
        adapter.addAll(data);
    }

    @Override
    public void onItemClick(int position, View view) {
        BkDetailrationActivity.startWithBookId(this, adapter.getItem(position)._id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both fields are checked because destruction can come before configViews or injection has
        // set them.
        if (autoPopup != null) {
            autoPopup.dismiss();
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
