/*
 * Builds Retrofit clients for the app's servers, each taking its base URL from default
 * SharedPreferences (mostly the "LIFERAYSERVER" key, or "URLToken" for the token server). The
 * guest client is cached in a static field; every other method builds a new Retrofit and, where
 * used, a new OkHttp client on each call. Authenticated clients attach an
 * AuthenticationInterceptor carrying either Basic credentials or a stored token, plus a header
 * logger. getCacheControl maps a CachePolicy to an OkHttp CacheControl, which
 * getClientAuthenticationWithCache then applies to every request.
 */
package com.nordario.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.CachePolicy;
import com.kx.commons.Constants;
import com.nordario.doctorapp.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Shared guest client, created on first use and reused afterwards, so a later change to the
     * stored server URL does not reach it.
     */
    private static Retrofit guestRetrofit = null;

    public static Retrofit getClientGuest() {

        if (guestRetrofit == null) {
            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
            // Reads the server URL from preferences; the literal is used only when the key is
            // absent.
            String serverUrl = sh.getString("LIFERAYSERVER", "http://192.168.5.27:8080");
            // Retrofit asks converters in the order they were added, so the scalars converter
            // handles String and primitive bodies and Gson handles everything else.
            guestRetrofit = new Retrofit.Builder()
                    .baseUrl(serverUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return guestRetrofit;
    }
    /**
     * Returns a new client on each call with Retrofit's default OkHttp client, so no timeouts,
     * interceptors or cache are set here.
     */
    public static Retrofit getClientwithNode() {
        return new Retrofit.Builder()
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("LIFERAYSERVER", "http://203.0.113.10:8080"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
    public static Retrofit getClientGuestForNode() {
        // Logs on every call, at error level, before building a fresh client.
        Log.e("getClientGuestForNode", "getClientGuestForNode: ");
        return new Retrofit.Builder()
                .baseUrl(PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("LIFERAYSERVER", "http://192.168.10.126:8080"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * This method handles different cache policy that okHttp supports now.
     * This return Cache control for different Caench policy
     */
    public static CacheControl getCacheControl(CachePolicy cachePolicy) {
        // Switching on a null enum throws NullPointerException, so callers must pass a non-null
        // policy.
        switch (cachePolicy) {
            case CACHE_ONLY:
                // OkHttp answers only from the cache; if nothing is cached, the call gets a 504
                // response instead of going to the network.
                return CacheControl.FORCE_CACHE;

            case NETWORK_ONLY:
                return CacheControl.FORCE_NETWORK;

            case NETWORK_ELSE_CACHE:
                // Accepts a cached response no more than ten minutes old, and tolerates one up to
                // ten minutes past its freshness lifetime; anything else is fetched from the
                // network.
                return new CacheControl.Builder().maxAge(10, TimeUnit.MINUTES).maxStale(10, TimeUnit.MINUTES).build();

            case FRESH_CASHE_ELSE_NETWORK:
                // A cached response must be at most one minute old and still stay fresh for at
                // least one more minute, otherwise the request goes to the network.
                return new CacheControl.Builder().maxAge(1, TimeUnit.MINUTES).minFresh(1, TimeUnit.MINUTES).build();

            case CACHE_ELSE_NETWORK:
                // Sends only the immutable directive, with no age limits.
                return new CacheControl.Builder().immutable().build();
            default:
                // Reached for any policy value not listed above; the caller gets null.
                return null;
        }
    }

    public static Retrofit getClientAuthenticationWithCache(Context context, final CacheControl cacheControl) {

        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
        String serverUrl = sh.getString("LIFERAYSERVER", "http://192.168.5.27:8080");

        // Opens a 10 MB OkHttp cache in the app's cache directory on each call, so separate
        // clients share the same directory.
        Cache cache = new Cache(context.getCacheDir(), 10 * 1024 * 1024); // 10 MB
        okhttp3.Interceptor cacheInterceptor = new okhttp3.Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Replaces the Cache-Control of every outgoing request with the value captured
                // when the client was built.
                return chain.proceed(chain.request().newBuilder()
                        .cacheControl(cacheControl)
                        .build());
            }
        };

        OkHttpClient client = new OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(cacheInterceptor)
                .build();

        // Unlike the other builders, only Gson is registered here, so String bodies are parsed as
        // JSON.
        return new Retrofit.Builder()
                .baseUrl(serverUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getClientAuthenticationForToken() {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
        String tokenUrl = sh.getString("URLToken", "");

        Log.e("ServerAdd", tokenUrl);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        // The logger prints header names and values but masks the Authorization value.
        loggingInterceptor.redactHeader("Authorization");
        // Passed to Credentials.basic so that non-ASCII user names or passwords are encoded as
        // UTF-8 before Base64.
        Charset UTF8 = Charset.forName(StandardCharsets.UTF_8.name());
        String name = "";
        // The nurse flavour authenticates with the stored ownerId and every other flavour with
        // userId; both fall back to "-1".
        if (Constants.flavorType != Constants.FlavorType.kxnurseapp) {
            SharedPreferences sh1 = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
            name = sh1.getString("userId", "-1");
        } else {
            SharedPreferences sh1 = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
            name = sh1.getString("ownerId", "-1");
        }

        Log.e("UserId", "" + name);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Allows up to 60 seconds each to connect and to wait for response data.
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(tokenUrl);
        // Credentials.basic yields "Basic " followed by Base64 of "name:password".
        ApiClient.AuthenticationInterceptor interceptor =
                new ApiClient.AuthenticationInterceptor(Credentials.basic(name, SettingsUtil.getPassword(), UTF8));

        Retrofit retrofit = null;
        if (!httpClient.interceptors().contains(interceptor)) {
            // Application interceptors run in the order they are added, so the logger sees the
            // request after the Authorization header is set.
            httpClient.addInterceptor(interceptor);
            httpClient.addInterceptor(loggingInterceptor);

            builder.client(httpClient.build());

            retrofit = builder
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        // Null unless the branch above was taken.
        return retrofit;
    }

    public static Retrofit getClientAuthentication() {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
        // When no server is stored, falls back to the configurationServer string resource instead
        // of a literal.
        String serverUrl = sh.getString("LIFERAYSERVER", JiyoApplication.getInstance().getResources().getString(R.string.configurationServer));

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        loggingInterceptor.redactHeader("Authorization");


        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(serverUrl);
        ApiClient.AuthenticationInterceptor interceptor =
                new ApiClient.AuthenticationInterceptor(Credentials.basic(SettingsUtil.getLogin(), SettingsUtil.getPassword()));

        Retrofit retrofit = null;
        if (!httpClient.interceptors().contains(interceptor)) {
            httpClient.addInterceptor(interceptor);
            httpClient.addInterceptor(loggingInterceptor);

            builder.client(httpClient.build());

            retrofit = builder
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }

    public static Retrofit getClientAuthenticationWithToken() {
        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
        String serverUrl = sh.getString("LIFERAYSERVER", "https://192.168.5.27:8080");

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        loggingInterceptor.redactHeader("Authorization");

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60, TimeUnit.SECONDS);
        httpClient.connectTimeout(60, TimeUnit.SECONDS);
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(serverUrl);
        ApiClient.AuthenticationInterceptor interceptor =
                new ApiClient.AuthenticationInterceptor(SettingsUtil.getToken());

        Retrofit retrofit = null;
        if (!httpClient.interceptors().contains(interceptor)) {
            httpClient.addInterceptor(interceptor);
            httpClient.addInterceptor(loggingInterceptor);

            builder.client(httpClient.build());

            retrofit = builder
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }

    /**
     * Adds one fixed Authorization value to every request that passes through the client it is
     * installed in.
     */
    public static class AuthenticationInterceptor implements Interceptor {

        /**
         * Fixed at construction, so new credentials or a refreshed token need a newly built
         * client.
         */
        private String authToken;

        public AuthenticationInterceptor(String token) {
            this.authToken = token;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request original = chain.request();

            Request.Builder builder = original.newBuilder()
                    .header("Authorization", authToken);

            Request request = builder.build();
            // Passes the rewritten request on, so later interceptors and the network see the
            // header.
            return chain.proceed(request);
        }
    }
}
