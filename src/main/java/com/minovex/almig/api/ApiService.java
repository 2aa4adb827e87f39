/*
 * Declares the book server's HTTP endpoints for Retrofit and builds the client that calls them.
 * create() combines the given OkHttpClient with the project's Gson converter factory and an RxJava
 * call adapter, so each method returns an rx Observable that emits the parsed response object.
 * Query and path arguments become parts of the URL, the two @Body arguments are turned into
 * request bodies by that converter, and logAppInfo sends a form. Nothing is requested until an
 * Observable is subscribed.
 */
package com.minovex.almig.api;

import com.minovex.almig.converter.GsonConverterFactory;
import com.minovex.almig.data.AutoDATA;
import com.minovex.almig.data.BDATA;
import com.minovex.almig.data.BkByCates;
import com.minovex.almig.data.BkDetail;
import com.minovex.almig.data.BkListTags;
import com.minovex.almig.data.BkMixAToc;
import com.minovex.almig.data.BkStatus;
import com.minovex.almig.data.BksByTag;
import com.minovex.almig.data.CatList;
import com.minovex.almig.data.CatListLv2;
import com.minovex.almig.data.ChaMidAd;
import com.minovex.almig.data.ChaReader;
import com.minovex.almig.data.ChooseDATA;
import com.minovex.almig.data.DataRankList;
import com.minovex.almig.data.DataRecom;
import com.minovex.almig.data.DataRep;
import com.minovex.almig.data.SearchDetail;
import com.minovex.almig.data.FBType;
import com.minovex.almig.data.FinishedAdsData;
import com.minovex.almig.data.HotBkKeyWords;
import com.minovex.almig.data.ManHotData;
import com.minovex.almig.data.RecBkList;
import com.minovex.almig.data.ShaConf;
import com.minovex.almig.data.UpdateInfo;
import com.minovex.almig.data.WRConfig;
import com.minovex.almig.data.cool.EFinishReadData;

import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * The book server's API. Calls run on the io scheduler unless the caller picks another.
 */
public interface ApiService {

    /**
     * The server's address: the system property "reader.api.url", read again by each create().
     */
    String URL_PROPERTY = "reader.api.url";
    /**
     * Read once, when the interface is first initialized. create() reads the property again and
     * only falls back to this value, so a URL set after class load still takes effect. For
     * example, with the property unset at load and set to another host later, create() uses that
     * host.
     */
    String BASE_URL = System.getProperty(URL_PROPERTY, "http://localhost:8080/");

    static ApiService create(OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(ApiService.class);
    }

    /**
     * The keyword is sent URL-encoded as ?query=..., so Chinese text is sent percent-encoded.
     */
    @GET("book/auto-complete")
    Observable<AutoDATA> searchAutoComplete(@Query("query") String keyword);

    @GET("book/hot-word")
    Observable<HotBkKeyWords> getHotKeywords();

    @GET("book/fuzzy-search")
    Observable<SearchDetail> searchBooks(@Query("query") String keyword);

    @GET("book/accurate-search")
    Observable<BksByTag> searchByAuthor(@Query("author") String author);

    /** type: hot, new, reputation or over. */
    @GET("book/by-categories")
    Observable<BkByCates> getBooksByCate(@Query("gender") String gender, @Query("type") String type,
                                         @Query("major") String major, @Query("minor") String minor,
                                         @Query("start") int start, @Query("limit") int limit);

    /**
     * start and limit are strings here, unlike the ints of getBooksByCate, so callers format the
     * numbers. Retrofit leaves out any query parameter whose value is null.
     */
    @GET("book/by-tags")
    Observable<BksByTag> getBooksByTag(@Query("tags") String tag, @Query("start") String start, @Query("limit") String limit);

    @GET("book/tags")
    Observable<BkListTags> getTags();

    /**
     * bookId replaces {bookId} in the path, URL-encoded, e.g. "abc" gives book/abc.
     */
    @GET("book/{bookId}")
    Observable<BkDetail> getBookDetail(@Path("bookId") String bookId);

    @GET("book-list/{bookId}/recommend")
    Observable<RecBkList> getRecommendBookLists(@Path("bookId") String bookId, @Query("limit") String limit);

    /** view: "chapters". */
    @GET("mix-atoc/{bookId}")
    Observable<BkMixAToc> getBookMixAToc(@Path("bookId") String bookId, @Query("view") String view);

    /**
     * A full chapter link is sent as a query value, percent-encoded, rather than requested
     * directly.
     */
    @GET("chapter")
    Observable<ChaReader> getChapterRead(@Query("link") String link);

    @GET("book/recommend")
    Observable<DataRecom> getRecommendBooks(@Query("gender") String gender);

    /** sex: 1 male, 2 female. */
    @GET("book/hot")
    Observable<ManHotData> getHotBooks(@Query("sex") int sex);

    @GET("book/finish-recommend")
    Observable<EFinishReadData> getFinishRecommend(@Query("sex") int sex);

    @GET("cats/lv1")
    Observable<CatList> getCategoryList();

    @GET("cats/lv2")
    Observable<CatListLv2> getCategoryListLv2();

    @GET("ranking/gender")
    Observable<DataRankList> getRankList();

    /**
     * Answers with the same type as getBooksByCate.
     */
    @GET("ranking/{rankingId}")
    Observable<BkByCates> getRanking(@Path("rankingId") String rankingId);

    /**
     * The whole list is sent as one request body.
     */
    @POST("book/status")
    Observable<BDATA> syncBookStatus(@Body List<BkStatus> status);

    @GET("feedback/types")
    Observable<FBType> getFeedbackTypes();

    @POST("feedback/report")
    Observable<BDATA> submitReport(@Body DataRep report);

    @FormUrlEncoded
    @POST("app/info")
    Observable<ChooseDATA> logAppInfo(@Field("package_name") String packageName, @Field("version_code") String versionCode);

    @GET("app/update")
    Observable<UpdateInfo> getUpdateInfo();

    @GET("app/ad")
    Observable<ChaMidAd> getChapterAd();

    @GET("app/finish-ads")
    Observable<FinishedAdsData> getFinishedAds();

    @GET("app/share-config")
    Observable<ShaConf> getShareConfig();

    @GET("app/read-config")
    Observable<WRConfig> getReadConfig();
}
