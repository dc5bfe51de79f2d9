/*
 * Static route to a ParkingPaySessionRepository: provideDataSource passes the context, the Realm
 * holder and the SwissPass repository to DatabaseModule.provideLocalDataSource and null-checks the
 * result. The instance holds no module, so get() always throws and callers must use the static
 * method.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.prail2.client.android.data.ParkingPaySessionRepository;
import ch.sbb.prail2.client.android.data.database.RealmHolder;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataSourceFactory implements Provider<ParkingPaySessionRepository> {
  @Override
  public ParkingPaySessionRepository get() {
    throw new UnsupportedOperationException("Must set the component instance.");
  }

  public static ParkingPaySessionRepository provideDataSource(DatabaseModule instance,
      Context context, RealmHolder database, SwissPassRepository swissPassRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalDataSource(context, database, swissPassRepository));
  }
}
