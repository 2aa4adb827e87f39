package com.minovex.almig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.data.BkDetail;
import com.minovex.almig.data.UpdateInfo;
import com.minovex.almig.module.ApiServiceFactory;
import com.minovex.almig.module.NetworkModule;
import com.minovex.almig.module.OkHttpClientFactory;
import com.minovex.almig.utils.AppContext;
import com.minovex.almig.utils.CacheStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;
import rx.Observable;
import rx.observers.TestSubscriber;
import stub.server.BookServer;

/** The app's network layer (NetworkModule → ApiService) against the stand-in book server. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private BookServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        server = BookServer.start(0);
        System.setProperty(ApiService.URL_PROPERTY, server.url());
        if (AppContext.getAppContext() == null) AppContext.setAppContext(RuntimeEnvironment.getApplication());
        NetworkModule module = new NetworkModule();
        api = ApiServiceFactory.create(module, OkHttpClientFactory.create(module)).get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.setProperty(ApiService.URL_PROPERTY, TestServer.get().url());
    }

    @Test
    public void commonParamsAndHeadersReachTheServer() {
        api.getHotKeywords().toBlocking().single();
        Map<String, String> query = server.lastParams();
        assertTrue(query.keySet().containsAll(Arrays.asList("vn", "channel", "imei", "phone_md", "ts", "vc", "language")));
        assertEquals("official", query.get("channel"));
        assertEquals("com.example.app", server.lastHeader("appName"));
        assertEquals(query.get("language"), server.lastHeader("language"));

        api.logAppInfo("com.runnovel.reader", "3").toBlocking().single();
        assertEquals("com.runnovel.reader", server.lastParams().get("package_name"));
        assertEquals(query.get("vn"), server.lastParams().get("vn"));
    }

    @Test
    public void cacheAnswersFirstAndIsRefreshed() {
        Observable<UpdateInfo> load = Observable.concat(CacheStrategy.loadCache("update", UpdateInfo.class),
                api.getUpdateInfo().compose(CacheStrategy.<UpdateInfo>saveCache("update")));
        assertEquals(Arrays.asList("1"), versions(load));
        server.config().getAsJsonObject("update").addProperty("vc", "7");
        assertEquals(Arrays.asList("1", "7"), versions(load));
        assertEquals(Arrays.asList("7", "7"), versions(load));
    }

    @Test
    public void httpErrorReachesOnError() {
        TestSubscriber<BkDetail> subscriber = new TestSubscriber<>();
        api.getBookDetail("no-such-book").subscribe(subscriber);
        subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
        subscriber.assertNoValues();
        assertEquals(404, ((HttpException) subscriber.getOnErrorEvents().get(0)).code());
    }

    private static List<String> versions(Observable<UpdateInfo> load) {
        return load.map(info -> info.vc).toList().toBlocking().single();
    }
}
