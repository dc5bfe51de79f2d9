/*
 * Provides shared infrastructure: a disk-backed ReactiveCache with a bookings cache on top of it,
 * default SharedPreferences, a connectivity receiver registered on creation, and a Firebase Remote
 * Config wrapper built from the settings and defaults below. Methods marked @Singleton are built
 * once per component. provideDefaultConfigs and provideRemoteConfigSettings are unscoped, so each
 * request builds a new object.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import ch.sbb.prail2.client.android.data.receiver.ConnectivityReceiver;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfig;
import ch.sbb.prail2.client.android.data.remoteconfig.RemoteConfigImpl;
import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import dagger.Module;
import dagger.Provides;
import io.reactivecache2.ReactiveCache;

@Module
public class InfrastructureModule {

  @Singleton
  @Provides
  ReactiveCache provideReactiveCache(Context context) {

    // The persistent cache is capped at 5 MB in the app's cache directory, with Gson serialising
    // entries.
    return new ReactiveCache.Builder()
        .maxMbPersistenceCache(5)
        .using(context.getCacheDir(), new io.victoralbertos.jolyglot.GsonSpeaker());
  }
  @Singleton
  @Provides
  SharedPreferences provideSharedPreferences(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context);
  }
  @Singleton
  @Provides
  io.reactivecache2.Provider<List<BookingUiModel>> createBookingsCache(ReactiveCache reactiveCache) {
    // Entries under the "bookings" key expire 12 hours after they are cached.
    return reactiveCache.<List<BookingUiModel>>provider().lifeCache(12L, TimeUnit.HOURS).withKey("bookings");
  }

  @Singleton
  @Provides
  public ConnectivityReceiver registerConnectivityReceiver(Context context) {
    ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
    // The receiver listens for CONNECTIVITY_ACTION broadcasts; because the method is @Singleton,
    // the registration happens once per component.
    context.registerReceiver(
        connectivityReceiver,
        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    return connectivityReceiver;
  }


  @Provides
  Map<String, Object> provideDefaultConfigs() {
    Map<String, Object> configs = new HashMap<>();
    configs.put("android_minimum_required_version_code", "1.0.0");

    return configs;
  }

  @Provides
  FirebaseRemoteConfigSettings provideRemoteConfigSettings() {
    // A fetch is allowed at most once every 600 seconds (10 minutes) and may take up to 600
    // seconds before it times out.
    return new FirebaseRemoteConfigSettings.Builder()
        .setMinimumFetchIntervalInSeconds(600L)
        .setFetchTimeoutInSeconds(600L)
        .build();
  }

  @Singleton
  @Provides
  public RemoteConfig provideRemoteConfigRepository(FirebaseRemoteConfigSettings firebaseRemoteConfigSettings,
      Map<String, Object> defaultConfigs) {
    FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    // Both setters return a Firebase Task without waiting for it to finish, so the wrapper can be
    // built before the defaults and settings take effect.
    firebaseRemoteConfig.setDefaultsAsync(defaultConfigs);
    firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings);

    return new RemoteConfigImpl(firebaseRemoteConfig);
  }
}
