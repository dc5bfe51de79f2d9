/*
 * Application subclass that owns the app-wide dependency component and runs setup at process start
 * in a fixed order: preference migration, analytics, the consent SDK, a process lifecycle observer
 * and the global font interceptor.
 */
package ch.sbb.prail2.client.android;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ProcessLifecycleOwner;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.inject.component.AppDependencies;
import ch.sbb.prail2.client.android.inject.component.DaggerAppComponent;
import ch.sbb.prail2.client.android.inject.module.AppModule;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class Prail2Application extends Application {

    /**
     * Casts the application context, so it throws ClassCastException if the running Application is
     * not this class.
     */
    public static Prail2Application from(Context context) {
        return (Prail2Application) context.getApplicationContext();
    }

    private AppDependencies component;

    /**
     * Builds the Dagger component on the first call and returns the same instance afterwards;
     * onCreate calls it first, so later callers get the cached one.
     */
    public AppDependencies getComponent() {
        if (component == null) {
            component = DaggerAppComponent
                    .builder()
                    .appModule(new AppModule(this))
                    .build();
        }
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppDependencies component = getComponent();

        // Migration runs before the preference store is handed to the analytics reporter, so the
        // reporter starts from migrated data.
        component.providePreferencesMigration().run();
        AnalyticsReporter.INSTANCE.setSharedPreferences(component.providePreferencesStore());

        AnalyticsTracker.INSTANCE.initialize(this);

        OneTrustConsentManager.INSTANCE.initSdk(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(
                new ApplicationLifecycleObserver(component.provideRemoteConfigStore(),
                        getApplicationContext(),
                        component.provideNetworkClient(),
                        component.provideSwissPassService(),
                        component.providePaymentRepository()
                ));

        // ViewPump.init sets a process-wide configuration; the Calligraphy interceptor applies the
        // given default font and reads per-view overrides from the fontPath attribute.
        ViewPump
                .init(ViewPump
                        .builder()
                        .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/SBBWeb-Light.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                        .build());
    }
}
