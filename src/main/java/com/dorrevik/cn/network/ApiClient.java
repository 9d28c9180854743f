/*
 * Builds Retrofit service proxies on demand and rebuilds the shared Retrofit instance whenever the
 * computed base URL changes. Switching servers in settings therefore takes effect on the next
 * create call. getBaseUrl reads the setting on every call, and the single instance keeps the last
 * URL to compare against. Services created earlier stay bound to the old Retrofit and its URL.
 */
package com.dorrevik.cn.network;

import android.content.Context;

import com.dorrevik.cn.MyApplication;
import com.dorrevik.cn.R;
import com.dorrevik.cn.util.UserPreferences;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp. The base URL is the server_url setting (or the system property
 * dorrevik.server) plus the server chosen in the settings screen (pref "version").
 */
public class ApiClient {

    private static ApiClient instance;

    private Retrofit retrofit;
    private String baseUrl;

    /**
     * The class-level lock makes concurrent first calls still create a single instance.
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public synchronized <T> T create(Class<T> service) {
        String url = getBaseUrl(MyApplication.getInstance());
        // Rebuilds on first use or after the server setting changed. For example, switching
        // version from 0 to 1 turns ".../" into ".../test/" and forces a new client.
        if (retrofit == null || !url.equals(baseUrl)) {
            baseUrl = url;
            // HttpUrl.get throws IllegalArgumentException for a malformed URL, so a bad server
            // setting fails here rather than at request time.
            final HttpUrl base = HttpUrl.get(url);
            // absolute URLs (e.g. the weather service) go to the same server
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            HttpUrl requestUrl = request.url();
                            // A request whose host or port differs from the base takes the base's
                            // scheme, host and port, keeping its own path and query.
                            if (!requestUrl.host().equals(base.host()) || requestUrl.port() != base.port()) {
                                request = request.newBuilder().url(requestUrl.newBuilder()
                                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
                            }
                            return chain.proceed(request);
                        }
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }

    /**
     * 0/3/unset release, 1 test, 2 develop
     */
    public static String getBaseUrl(Context context) {
        String server = System.getProperty("dorrevik.server", context.getString(R.string.server_url));
        // The slash is required: Retrofit rejects a base URL whose path does not end in "/".
        if (!server.endsWith("/")) {
            server += "/";
        }
        int version = UserPreferences.getInstance().getInt("version");
        if (version == 1) {
            return server + "test/";
        } else if (version == 2) {
            return server + "develop/";
        }
        return server;
    }

    public static String getLanguage() {
        // Only 1 gives "zh-cn"; any other stored value, including 0, gives "en-us".
        return UserPreferences.getInstance().getInt("language") == 1 ? "zh-cn" : "en-us";
    }
}
