/*
 * Exercises the Find tab of MainActivity and the catalogue screens it launches under Robolectric,
 * with TestServer answering every request: categories, sub-categories, rankings, a single ranking
 * list, tags and the ad web page. The helpers unwrap RecyclerViews from EasyRecyclerView and find
 * fragments by class and argument. They also read started intents from the shadow activity,
 * because Robolectric records launches rather than performing them, so each test builds the next
 * screen from that intent itself. Asynchronous loads are awaited with TestServer.waitFor and by
 * idling the main looper. AppConstants.Language and the server's ad config are shared state that
 * some tests change and then restore.
 */
package com.minovex.almig.ui;

import static com.minovex.almig.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.minovex.almig.AppConstants;
import com.minovex.almig.TestServer;
import com.minovex.almig.ui.activity.BKSubCatBkstActivity;
import com.minovex.almig.ui.activity.BKUserRankingActivity;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.ui.activity.BksTagActivity;
import com.minovex.almig.ui.activity.LookUpBkItemActivity;
import com.minovex.almig.ui.activity.MainActivity;
import com.minovex.almig.ui.activity.OHRankingSubActivity;
import com.minovex.almig.ui.activity.SplashActivity;
import com.minovex.almig.ui.activity.SplashActivity_new;
import com.minovex.almig.ui.activity.WebActivity;
import com.minovex.almig.ui.fragment.CategoryBookFragment;
import com.minovex.almig.ui.fragment.LookupBkFragment_almig;
import com.minovex.almig.ui.fragment.RankingBookFragment;
import com.minovex.almig.utils.ObjectStore;
import com.minovex.almig.utils.SharedPrefUtils;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.data.CatListLv2;
import com.minovex.almig.wedgit.recyclerview.EasyRecyclerView;
import com.minovex.almig.wedgit.recyclerview.adapter.BaseRecyclerAdapter;
import com.runnovel.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/** The Find tab (J13) and the catalogue screens it opens: categories (J14, J15), rankings (J16), tags (J17); the web page (J20). */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Resets ButterKnife's static debounce flag so the first click in each test is not
        // dropped.
        DetailTest.enableClicks();
    }

    @After
    public void tearDown() {
        // Language is a static field that survives between tests; without this reset the
        // traditional-Chinese test would change the text every later test sees.
        AppConstants.Language = "zh";
    }

    private static RecyclerView list(View root, int id) {
        // EasyRecyclerView wraps a RecyclerView and is unwrapped; any other view is cast directly,
        // which throws ClassCastException if it is not a RecyclerView.
        View v = root.findViewById(id);
        return v instanceof EasyRecyclerView ? ((EasyRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    private static int count(RecyclerView rv) {
        // A list whose adapter is not set yet counts as empty, so waitFor conditions can poll
        // safely before the data arrives.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static String text(View view) {
        return TestServer.shownText(view);
    }

    private static View row(RecyclerView rv, int position) {
        // Works only for positions already bound on screen; an unbound position yields null and a
        // NullPointerException here.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The next activity started from a, skipping any started before. */
    private static Intent started(Activity a) {
        // Each call removes and returns one entry from the shadow's queue of started intents, or
        // null once the queue is empty.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Drains the queue so the next started() returns what the following click launches, not
     * something started earlier, such as during creation.
     */
    private static void clearStarted(Activity a) {
        while (shadowOf(a).getNextStartedActivity() != null) ;
    }

    private static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setClass overwrites any component, so callers can pass a bare Intent carrying only
        // extras; idling afterwards runs posted work before the test reads views.
        A a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls, String argKey, String argValue) {
        // Returns the first fragment of the class that is added and has a view; with argKey set it
        // must also carry argValue under that key, and a fragment without arguments would throw
        // NullPointerException here.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null
                    && (argKey == null || argValue.equals(f.getArguments().getString(argKey)))) return cls.cast(f);
        }
        // Callers dereference the result directly, so a missing fragment surfaces as a
        // NullPointerException in the test.
        return null;
    }

    @Test
    public void findHomeShowsHotBooksOfBothSexesAndOpensTheCatalogue() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 1 is the Find tab; the idle that follows lets the fragment transaction commit
        // before the fragment is looked up.
        main.switchPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        View find = fragment(main, LookupBkFragment_almig.class, null, null).getView();
        RecyclerView top = list(find, R.id.find_man_recy), bottom = list(find, R.id.find_woman_recy);
        // The server lists four male and three female hot books, and both lists must be filled
        // before any checks run.
        waitFor(() -> count(top) == 4 && count(bottom) == 3);

        assertEquals(main.getString(R.string.bk_user_man_like_show), ((TextView) find.findViewById(R.id.txt_man_hot)).getText().toString());
        assertTrue(text(top).startsWith("星河归途\n山海异闻录"));
        assertTrue(text(bottom).startsWith("长安小食记"));
        // The hot list is also stored in ObjectStore under CACHE_RECOMMEND1, which the offline
        // test depends on.
        assertTrue(ObjectStore.get(main).getObject("CACHE_RECOMMEND1") != null);

        clearStarted(main);
        // Row 1 of the male list belongs to b07, so its detail link must start
        // BkDetailrationActivity with that bookId.
        row(top, 1).findViewById(R.id.tobookdetial).performClick();
        Intent detail = started(main);
        assertEquals(BkDetailrationActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("b07", detail.getStringExtra("bookId"));

        find.findViewById(R.id.txt_rank).performClick();
        assertEquals(BKUserRankingActivity.class.getName(), started(main).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        // After the ranking launch and an idle, the red image on the tag entry is still visible.
        assertEquals(View.VISIBLE, find.findViewById(R.id.iv_bk_red_img).getVisibility());
        // Tapping the tag entry starts the tag screen with the literal string "null" as its tag.
        // It also hides the red image and stores REDLOAD as true in the preferences file of the
        // same name.
        find.findViewById(R.id.txt_single).performClick();
        Intent tags = started(main);
        assertEquals("null", tags.getStringExtra("tag"));
        assertEquals(View.GONE, find.findViewById(R.id.iv_bk_red_img).getVisibility());
        assertTrue(main.getSharedPreferences("REDLOAD", 0).getBoolean("REDLOAD", false));
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.txt_cateroy).performClick();
        Intent cate = started(main);
        assertEquals(LookUpBkItemActivity.class.getName(), cate.getComponent().getClassName());
        // The category entry opens the category screen at index 0.
        assertEquals(0, cate.getIntExtra("index", -1));
    }

    @Test
    public void offlineTheFindTabRedrawsTheLastHotBooks() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.switchPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The first, online run fills the CACHE_RECOMMEND1 cache that the second MainActivity
        // reads.
        waitFor(() -> count(list(fragment(main, LookupBkFragment_almig.class, null, null).getView(), R.id.find_man_recy)) == 4);

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the app sees no connection, so the second MainActivity must
        // redraw the four cached books without waiting for the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        again.switchPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView top = list(fragment(again, LookupBkFragment_almig.class, null, null).getView(), R.id.find_man_recy);
        assertEquals(4, count(top));
        assertTrue(text(top).startsWith("星河归途"));
    }

    @Test
    public void categoryGridOpensTheSubCategoryList() throws Exception {
        LookUpBkItemActivity cates = open(LookUpBkItemActivity.class, new Intent().putExtra("index", 0));
        RecyclerView male = list(cates.getWindow().getDecorView(), R.id.rv_man_cate);
        waitFor(() -> count(male) == 4);
        assertEquals(cates.getString(R.string.bk_lookup_string_cate), ((TextView) cates.findViewById(R.id.tv_bk_txt_title)).getText());
        // The four male categories appear in the server's order.
        assertTrue(text(male).startsWith("科幻\n武侠\n玄幻\n历史"));

        // Row 1 is 武侠, so the sub-category screen receives that name and the male gender as
        // extras.
        row(male, 1).performClick();
        Intent sub = started(cates);
        assertEquals(BKSubCatBkstActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("武侠", sub.getStringExtra("name"));
        assertEquals("male", sub.getStringExtra("gender"));
    }

    @Test
    public void subCategoryListFiltersByMinorAndSort() throws Exception {
        BKSubCatBkstActivity sub = open(BKSubCatBkstActivity.class, new Intent().putExtra("name", "武侠").putExtra("gender", "male"));
        TextView minor = sub.findViewById(R.id.tv_one);
        waitFor(() -> "传统武侠".contentEquals(minor.getText()));
        // The server's 武侠 entry has a single minor, so only tv_one is filled and tv_two stays
        // hidden.
        assertEquals(View.GONE, sub.findViewById(R.id.tv_two).getVisibility());

        minor.performClick();
        // TestServer.lastParams() reports the query of the latest request; tapping the minor must
        // request it with type hot.
        waitFor(() -> "传统武侠".equals(TestServer.get().lastParams().get("minor")) && "hot".equals(TestServer.get().lastParams().get("type")));
        CategoryBookFragment hot = fragment(sub, CategoryBookFragment.class, CategoryBookFragment.TYPE_KEY, "hot");
        waitFor(() -> text(hot.getView()).contains("青云剑录"));

        // The completed-books switch changes type to over while keeping the chosen minor.
        sub.findViewById(R.id.tv_txt_end).performClick();
        waitFor(() -> "over".equals(TestServer.get().lastParams().get("type")));
        assertEquals("传统武侠", TestServer.get().lastParams().get("minor"));
        // CategoryBookFragment pages are told apart by their TYPE_KEY argument, one page per type.
        RecyclerView over = list(fragment(sub, CategoryBookFragment.class, CategoryBookFragment.TYPE_KEY, "over").getView(), R.id.recyclerview);
        waitFor(() -> count(over) == 1);
        clearStarted(sub);
        row(over, 0).performClick();
        assertEquals("b02", started(sub).getStringExtra("bookId"));
    }

    @Test
    public void aCategoryWithTenEntriesLabelsAndSelectsEveryView() throws Exception {
        BKSubCatBkstActivity sub = open(BKSubCatBkstActivity.class, new Intent().putExtra("name", "武侠").putExtra("gender", "male"));
        waitFor(() -> "传统武侠".contentEquals(((TextView) sub.findViewById(R.id.tv_one)).getText()));
        // One male major with nine minors is handed straight to showCatLv2, bypassing the server,
        // so more views than the server's data uses get filled.
        CatListLv2.BKManBean major = new CatListLv2.BKManBean();
        major.major = "武侠";
        major.mins = Arrays.asList("m1", "m2", "m3", "m4", "m5", "m6", "m7", "m8", "m9");
        CatListLv2 lists = new CatListLv2();
        lists.male = Collections.singletonList(major);
        sub.showCatLv2(lists);
        TextView eighth = sub.findViewById(R.id.tv_eight);
        // tv_eight shows the eighth minor, m8.
        assertEquals("m8", eighth.getText().toString());

        eighth.performClick();
        // A clicked minor takes the R.color.juhuang text color, and its name becomes the screen
        // title.
        assertEquals(sub.getResources().getColor(R.color.juhuang), eighth.getCurrentTextColor());
        assertEquals("m8", ((TextView) sub.findViewById(R.id.tv_bk_txt_title)).getText().toString());
    }

    @Test
    public void traditionalChineseNamesAreQueriedInSimplifiedAndShownInTraditional() throws Exception {
        // With rTW the screens show traditional names, yet the assertion at the end checks that
        // the major is still sent to the server as 武侠.
        AppConstants.Language = "rTW";
        LookUpBkItemActivity cates = open(LookUpBkItemActivity.class, new Intent().putExtra("index", 0));
        RecyclerView male = list(cates.getWindow().getDecorView(), R.id.rv_man_cate);
        waitFor(() -> count(male) == 4);
        String shown = ((TextView) row(male, 1).findViewById(R.id.tvName)).getText().toString();
        assertEquals("武俠", shown);

        // start() only records an intent on cates; open() then builds the sub-category screen from
        // it.
        BKSubCatBkstActivity.start(cates, shown, "male");
        BKSubCatBkstActivity sub = open(BKSubCatBkstActivity.class, started(cates));
        assertEquals("武俠", ((TextView) sub.findViewById(R.id.tv_bk_txt_title)).getText().toString());
        CategoryBookFragment hot = fragment(sub, CategoryBookFragment.class, CategoryBookFragment.TYPE_KEY, "hot");
        waitFor(() -> text(hot.getView()).contains("青雲劍錄"));
        assertEquals("武侠", TestServer.get().lastParams().get("major"));
    }

    private static RankingBookFragment rankingPage(BKUserRankingActivity a, String id) {
        return fragment(a, RankingBookFragment.class, RankingBookFragment.ID_KEY, id);
    }

    /** The titles of a ranking page's books, in order. */
    @SuppressWarnings("unchecked")
    private static String titles(BKUserRankingActivity a, String id) {
        // Returns an empty string while the page fragment is missing, so waitFor can poll on it.
        // Otherwise it joins the titles of all adapter data with commas, bound on screen or not.
        // The unchecked cast assumes the adapter holds BksBean items.
        RankingBookFragment page = rankingPage(a, id);
        if (page == null) return "";
        BaseRecyclerAdapter<BkByCates.BksBean> books = (BaseRecyclerAdapter<BkByCates.BksBean>) list(page.getView(), R.id.recyclerview).getAdapter();
        return books.getAllData().stream().map(b -> b.title).collect(Collectors.joining(","));
    }

    @Test
    public void rankingsSwitchPeriodAndList() throws Exception {
        BKUserRankingActivity rank = open(BKUserRankingActivity.class, new Intent());
        RecyclerView lists = list(rank.getWindow().getDecorView(), R.id.recyclerview);
        // Page ids combine gender, list and period, as in male-hot-week; the default page is male,
        // hot, week.
        waitFor(() -> count(lists) == 3 && !titles(rank, "male-hot-week").isEmpty());
        assertTrue(text(lists).startsWith("人气榜\n完结榜\n好评榜"));
        assertEquals("星河归途,山海异闻录,青云剑录,Iron Roads", titles(rank, "male-hot-week"));

        View button = rank.findViewById(R.id.btn_bk_ranking);
        // Two clicks with an idle between them leave the period button on the total list, so the
        // hot page reloads as male-hot-total.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        button.performClick();
        assertEquals(rank.getString(R.string.total_list), ((TextView) rank.findViewById(R.id.btn_ranking_txt)).getText());
        waitFor(() -> !titles(rank, "male-hot-total").isEmpty());
        assertEquals("星河归途,青云剑录,Iron Roads,山海异闻录", titles(rank, "male-hot-total"));

        // Row 1 is the completed list; the total period is kept, giving page male-over-total.
        row(lists, 1).performClick();
        waitFor(() -> !titles(rank, "male-over-total").isEmpty());
        assertEquals("青云剑录,Iron Roads", titles(rank, "male-over-total"));
        clearStarted(rank);
        // Row 0 of the completed ranking is b02, so tapping it starts the detail with that bookId.
        row(list(rankingPage(rank, "male-over-total").getView(), R.id.recyclerview), 0).performClick();
        assertEquals("b02", started(rank).getStringExtra("bookId"));
    }

    @Test
    public void aTapOnTheSecondTabKeepsTheFirstTabsList() throws Exception {
        BKUserRankingActivity rank = open(BKUserRankingActivity.class, new Intent());
        RecyclerView lists = list(rank.getWindow().getDecorView(), R.id.recyclerview);
        waitFor(() -> count(lists) == 3 && !titles(rank, "male-hot-week").isEmpty());
        ((ViewPager) rank.findViewById(R.id.vp_ranking)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        row(lists, 1).performClick();
        waitFor(() -> !titles(rank, "female-over-week").isEmpty());
        assertEquals("星河归途,山海异闻录,青云剑录,Iron Roads", titles(rank, "male-hot-week"));
    }

    @Test
    public void singleRankingListShowsItsBooks() throws Exception {
        // A plain Activity serves as the host that start() records its intent on.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OHRankingSubActivity.start(host, "female-reputation", "好评榜 女生");
        OHRankingSubActivity one = open(OHRankingSubActivity.class, started(host));
        RecyclerView books = list(one.getWindow().getDecorView(), R.id.recyclerview);
        waitFor(() -> count(books) == 3);
        // The title passed as 好评榜 女生 is shown as just 好评榜.
        assertEquals("好评榜", ((TextView) one.findViewById(R.id.tv_bk_txt_title)).getText());
        assertTrue(text(books).startsWith("长安小食记"));
    }

    @Test
    public void tagScreenListsTheBooksOfThePickedTag() throws Exception {
        // The tag extra is the literal string "null", as the Find tab sends it.
        BksTagActivity tags = open(BksTagActivity.class, new Intent().putExtra("tag", "null"));
        View panel = tags.findViewById(R.id.rsv_tags);
        RecyclerView groups = list(tags.getWindow().getDecorView(), R.id.rvt_tags);
        waitFor(() -> count(groups) > 0 && panel.getVisibility() == View.VISIBLE);
        assertEquals(tags.getString(R.string.find_bk_title_tag), ((TextView) tags.findViewById(R.id.tv_bk_txt_title)).getText());
        assertTrue(text(groups).startsWith("科幻\n星际\n冒险\n热血"));

        // Each group row holds its own RecyclerView of tags; item 1 of the first group is 冒险.
        row(list(row(groups, 0), R.id.rv_tags_item), 1).performClick();
        RecyclerView books = list(tags.getWindow().getDecorView(), R.id.recyclerview);
        waitFor(() -> count(books) == 3);
        assertEquals("冒险", ((TextView) tags.findViewById(R.id.tv_bk_txt_title)).getText());
        // Picking a tag hides the tag panel and lists that tag's three books under its name.
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(text(books).startsWith("星河归途"));

        clearStarted(tags);
        row(books, 2).performClick();
        // Row 2 of the tag's books is b06, so tapping it starts the detail with that bookId.
        assertEquals("b06", started(tags).getStringExtra("bookId"));
    }

    /** The app as a returning user starts it: splash, ad splash, then the main screen with its data from the server. */
    private static MainActivity startFromSplash() {
        Application app = RuntimeEnvironment.getApplication();
        // IsChoose set to false and the permissions granted keep the splash from stopping for a
        // choice or a permission request.
        SharedPrefUtils.putBoolean(app, "IsChoose", false);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The plain splash starts the ad splash, and idling the looper for six seconds lets the ad
        // splash's delayed work start MainActivity.
        SplashActivity_new ad = Robolectric.buildActivity(SplashActivity_new.class, started(splash)).setup().get();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        return Robolectric.buildActivity(MainActivity.class, started(ad)).setup().get();
    }

    /** Opens the Find tab once the server's ad arrived, taps its banner and returns what it started. */
    private static Intent tapBanner(MainActivity main, int type) throws Exception {
        // midAd is a static field on MainActivity, so it can already hold an ad from an earlier
        // instance; the wait also checks the first entry's type.
        waitFor(() -> MainActivity.midAd != null && MainActivity.midAd.getADChaData().getDataList().get(0).getADDataType() == type);
        main.switchPage(1);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView banner = fragment(main, LookupBkFragment_almig.class, null, null).getView().findViewById(R.id.banner);
        // A positive height shows the banner image was laid out before it is tapped.
        assertTrue(banner.getHeight() > 0);
        clearStarted(main);
        banner.performClick();
        return started(main);
    }

    @Test
    public void findBannerOpensTheServersAdPage() throws Exception {
        // The JsonObject comes from the server's own config, so changing its properties changes
        // what the server sends next.
        JsonObject ad = TestServer.get().config().getAsJsonArray("ads").get(0).getAsJsonObject();
        // A type 3 ad opens WebActivity, which must load the ad's url.
        Intent page = tapBanner(startFromSplash(), 3);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        String url = ad.get("url").getAsString();
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());

        // With type 2 the banner must fire ACTION_VIEW with the same url; the finally block puts
        // type 3 back for other tests.
        ad.addProperty("type", 2);
        try {
            Intent view = tapBanner(Robolectric.buildActivity(MainActivity.class).setup().get(), 2);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        } finally {
            ad.addProperty("type", 3);
        }
    }
}
