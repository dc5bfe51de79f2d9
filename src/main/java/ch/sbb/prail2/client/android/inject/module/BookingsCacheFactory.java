/*
 * Supplies the bookings list cache: each get() pulls a ReactiveCache from its provider and asks
 * InfrastructureModule.createBookingsCache for a provider keyed "bookings" with a 12-hour
 * lifetime.
 */
package ch.sbb.prail2.client.android.inject.module;

import javax.inject.Provider;

import ch.sbb.prail2.client.android.ui.booking.BookingUiModel;
import dagger.internal.Preconditions;
import io.reactivecache2.ReactiveCache;
import java.util.List;

public final class BookingsCacheFactory implements Provider<io.reactivecache2.Provider<List<BookingUiModel>>> {
  private final InfrastructureModule module;

  private final Provider<ReactiveCache> reactiveCacheProvider;

  public BookingsCacheFactory(InfrastructureModule module, Provider<ReactiveCache> reactiveCacheProvider) {
    this.module = module;
    this.reactiveCacheProvider = reactiveCacheProvider;
  }

  @Override
  public io.reactivecache2.Provider<List<BookingUiModel>> get() {
    // The ReactiveCache is requested on every call and the module method runs again; this factory
    // stores no result of its own.
    return provideBookingsCache(module, reactiveCacheProvider.get());
  }

  /**
   * Static alternative to the constructor with the same effect.
   */
  public static BookingsCacheFactory create(InfrastructureModule module,
      Provider<ReactiveCache> reactiveCacheProvider) {
    return new BookingsCacheFactory(module, reactiveCacheProvider);
  }

  public static io.reactivecache2.Provider<List<BookingUiModel>> provideBookingsCache(InfrastructureModule instance,
      ReactiveCache reactiveCache) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.createBookingsCache(reactiveCache));
  }
}
