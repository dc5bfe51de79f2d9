/*
 * Supplies a second Retrofit binding: each get() resolves an OkHttpClient and a Gson, passes them
 * to ApiModule.provideRetrofitFallback and null-checks the result.
 */
package ch.sbb.prail2.client.android.inject.module;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Provides the same type as RetrofitFactory from the same two inputs; the two differ only in which
 * ApiModule method they call.
 */
public final class RetrofitAltFactory implements Provider<Retrofit> {
    private final ApiModule module;

    private final Provider<OkHttpClient> okHttpClientProvider;

    private final Provider<Gson> gsonProvider;

    public RetrofitAltFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
                              Provider<Gson> gsonProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // The client is resolved before Gson, matching the module method's parameter order;
        // nothing is cached between calls.
        return provideRetrofitAlt(module, okHttpClientProvider.get(), gsonProvider.get());
    }

    public static RetrofitAltFactory create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider,
                                            Provider<Gson> gsonProvider) {
        return new RetrofitAltFactory(module, okHttpClientProvider, gsonProvider);
    }

    public static Retrofit provideRetrofitAlt(ApiModule instance, OkHttpClient okHttpClient, Gson gson) {
        return Preconditions.checkNotNullFromProvides(instance.provideRetrofitFallback(okHttpClient, gson));
    }
}
