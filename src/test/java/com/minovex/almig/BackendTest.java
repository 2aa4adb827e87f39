/*
 * Robolectric tests that start a BookServer, point ApiService at it through a system property, and
 * build the ApiService from NetworkModule as the app does. The first test checks that the query
 * parameters and headers the client adds reach the server alongside each call's own; the second
 * stops the server and checks that the detail screen shows the network retry toast and leaves the
 * title empty. tearDown stops the test's server and points the URL back at the shared TestServer.
 */
package com.minovex.almig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.minovex.almig.api.ApiService;
import com.minovex.almig.module.ApiServiceFactory;
import com.minovex.almig.module.NetworkModule;
import com.minovex.almig.module.OkHttpClientFactory;
import com.minovex.almig.ui.activity.BkDetailrationActivity;
import com.minovex.almig.utils.AppContext;
import com.runnovel.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import stub.server.BookServer;

/** The app's network layer (NetworkModule → ApiService) against the stand-in book server, and a screen without it. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {
    private BookServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        server = BookServer.start(0);
        System.setProperty(ApiService.URL_PROPERTY, server.url());
        // The application context is set only when no earlier test has set it.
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
        // Blocking until the response arrives ensures lastParams describes this request.
        api.getHotKeywords().toBlocking().single();
        Map<String, String> query = server.lastParams();
        assertTrue(query.keySet().containsAll(Arrays.asList("vn", "channel", "imei", "phone_md", "ts", "vc", "language")));
        assertEquals("official", query.get("channel"));
        assertEquals("com.example.app", server.lastHeader("appName"));
        assertEquals(query.get("language"), server.lastHeader("language"));

        // A second call checks that its own parameter arrives with the same common vn as the
        // first.
        api.logAppInfo("com.runnovel.reader", "3").toBlocking().single();
        assertEquals("com.runnovel.reader", server.lastParams().get("package_name"));
        assertEquals(query.get("vn"), server.lastParams().get("vn"));
    }

    @Test
    public void detailScreenSaysSoWhenTheServerIsDown() throws Exception {
        // Stopped before the activity starts, so its detail request fails.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BkDetailrationActivity.class)
                .putExtra(BkDetailrationActivity.EXTRA_BOOK_ID, "b01");
        BkDetailrationActivity detail = Robolectric.buildActivity(BkDetailrationActivity.class, intent).setup().get();
        // The failure arrives asynchronously, so the test polls until the toast appears.
        TestServer.waitFor(() -> detail.getString(R.string.network_not_stable_retry).equals(ShadowToast.getTextOfLatestToast()));
        // A failed load leaves the title empty.
        assertEquals("", ((TextView) detail.findViewById(R.id.tv_bk_list_title)).getText().toString());
    }
}
