/*
 * Builds the networking pieces: a disk cache, a Gson that handles java.time types and AutoValue
 * classes, several interceptors, and two OkHttpClients that differ only by an added
 * AuthInterceptor backed by SwissPassRepository. provideGsonInterceptor takes a Gson such as
 * provideGson returns. The two client methods take the cache, the interceptors and the timeouts
 * that the other methods produce.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.remote.AutoValueGsonAdapterFactory;
import ch.sbb.prail2.client.android.data.remote.LocalDateTimeConverter;
import ch.sbb.prail2.client.android.data.remote.LocalTimeConverter;
import ch.sbb.prail2.client.android.data.remote.ZonedDateTimeConverter;
import ch.sbb.prail2.client.android.data.remote.interceptor.ApiInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.AuthInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.BackendErrorInterceptor;
import ch.sbb.prail2.client.android.data.remote.interceptor.UserAgentInterceptor;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import timber.log.Timber;

public class NetworkModule {

    /**
     * All HTTP logging passes through this single Timber tree, tagged OkHttp, at debug level, via
     * log.
     */
    private static final Timber.Tree LOG = Timber.tag("OkHttp");
    private static void log(String message) {
        LOG.d(message);
    }

    public int provideConnectTimeout() {
        // The value is in seconds: both client methods pass their connectTimeout argument with
        // TimeUnit.SECONDS.
        return 10; // s
    }

    public int provideReadTimeout() {
        // Also in seconds; the client methods use their readTimeout argument for both the read
        // timeout and the write timeout.
        return 20; // s
    }

    Cache provideCache(final Context context) {
        // The cache lives in the app's cache directory and is capped at 10 * 1024 * 1024 =
        // 10,485,760 bytes; OkHttp evicts entries once that size is exceeded.
        return new Cache(context.getCacheDir(), 10 * 1024 * 1024);
    }

    Gson provideGson() {
        // registerTypeAdapter matches only the exact LocalDateTime, ZonedDateTime and LocalTime
        // types, and the AutoValue factory covers the model classes it supports.
        return new GsonBuilder()
                .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeConverter())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeConverter())
                .registerTypeAdapter(LocalTime.class, new LocalTimeConverter())
                .registerTypeAdapterFactory(AutoValueGsonAdapterFactory.create())
                .create();
    }

    BackendErrorInterceptor provideGsonInterceptor(Gson gson) {
        return new BackendErrorInterceptor(gson);
    }

    ApiInterceptor provideHeaderInterceptor() {
        return new ApiInterceptor();
    }

    HttpLoggingInterceptor provideLoggingInterceptor() {
        final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(NetworkModule::log);
        // With Level NONE the interceptor passes every call through without logging, so log is not
        // reached until the level is raised.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    OkHttpClient provideOkHttpClient(final Cache cache, HttpLoggingInterceptor loggingInterceptor, ApiInterceptor parkCheckInHeaderInterceptor, UserAgentInterceptor retryInterceptor, int connectTimeout, int readTimeout, BackendErrorInterceptor gsonInterceptor) {
        // Only HTTP/1.1 is offered, so HTTP/2 is never negotiated. Application interceptors run in
        // the order they are added for the request and in reverse for the response, so
        // gsonInterceptor, added last, sees each response first.
        return new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .cache(cache)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(readTimeout, TimeUnit.SECONDS)
                .addInterceptor(parkCheckInHeaderInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(retryInterceptor)
                .addInterceptor(gsonInterceptor)
                .build();
    }

    OkHttpClient provideOkHttpClientWithSwissPass(final Cache cache, HttpLoggingInterceptor loggingInterceptor, ApiInterceptor parkCheckInHeaderInterceptor, UserAgentInterceptor retryInterceptor, AuthInterceptor authInterceptor, int connectTimeout, int readTimeout, BackendErrorInterceptor gsonInterceptor) {
        // The setup matches provideOkHttpClient, with authInterceptor inserted between the
        // UserAgentInterceptor and gsonInterceptor. It therefore sees the request after the header
        // and logging interceptors have handled it.
        return new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_1_1))
                .cache(cache)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(readTimeout, TimeUnit.SECONDS)
                .addInterceptor(parkCheckInHeaderInterceptor)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(retryInterceptor)
                .addInterceptor(authInterceptor)
                .addInterceptor(gsonInterceptor)
                .build();
    }

    AuthInterceptor provideSwissPassInterceptor(SwissPassRepository swissPassRepository) {
        return new AuthInterceptor(swissPassRepository);
    }

    UserAgentInterceptor provideRetryInterceptor() {
        return new UserAgentInterceptor();
    }
}
