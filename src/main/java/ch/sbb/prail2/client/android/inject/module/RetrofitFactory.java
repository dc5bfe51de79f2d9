/*
 * Supplies a Retrofit: each get() resolves an OkHttpClient and a Gson, hands them to
 * ApiModule.provideRetrofit and rejects a null result.
 */
package ch.sbb.prail2.client.android.inject.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider<Retrofit> {
    private final ApiModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Gson> gsonProvider;

    public RetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
                           Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // Both providers are queried on every call, client first, so each get() runs the module
        // method again.
        return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
    }

    public static RetrofitFactory create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
                                         Provider<Gson> gsonProvider) {
        return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
    }

    /**
     * Takes the same inputs as RetrofitAltFactory's static method but calls provideRetrofit
     * instead of provideRetrofitFallback.
     */
    public static Retrofit provideRetrofit(ApiModule instance, OkHttpClient okHttpClient, Gson gson) {
        // A null Retrofit raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(okHttpClient, gson));
    }
}
