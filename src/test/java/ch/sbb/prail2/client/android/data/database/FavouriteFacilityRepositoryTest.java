package ch.sbb.prail2.client.android.data.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId;
import io.reactivex.observers.TestObserver;
import io.realm.RealmConfiguration;

/** Favourite facilities kept on the device, per user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouriteFacilityRepositoryTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private FavouriteFacilityRepository favourites;

    @Before
    public void open() {
        RealmConfiguration configuration = new RealmConfiguration.Builder().name("favourites-test").schemaVersion(4L).build();
        RealmHolder holder = new RealmHolder(configuration);
        favourites = DatabaseFactory.provide(context, holder);
        favourites.initRealm();
        // the in-memory store lives as long as the process
        holder.getRealm().executeTransaction(realm -> realm.delete(FavouriteFacility.class));
    }

    @After
    public void close() {
        favourites.deleteRealm();
    }

    private static FavouriteFacility facility(String uuid, String user) {
        return new FavouriteFacility(uuid, "Bern Welle", new SbbUserId(user), Arrays.asList("PARK_AND_RAIL"), "Station Parking AG");
    }

    @Test
    public void favouritesAreAddedListedPerUserAndRemoved() {
        TestObserver<List<FavouriteFacility>> mine = favourites.getFavouritesByUserId(new SbbUserId("user-1")).test();
        favourites.addFavourite(facility("f-1", "user-1")).test().assertComplete();
        favourites.addFavourite(facility("f-1", "user-1")).test().assertComplete();
        favourites.addFavourite(facility("f-2", "user-2")).test().assertComplete();

        assertEquals(0, mine.values().get(0).size());
        assertEquals(1, mine.values().get(mine.valueCount() - 1).size());
        assertEquals("Bern Welle", mine.values().get(mine.valueCount() - 1).get(0).getName());

        favourites.removeFavourite(facility("f-1", "user-1")).test().assertComplete();
        assertEquals(0, mine.values().get(mine.valueCount() - 1).size());
        favourites.getFavouriteByUuid("f-2").test().assertValue(list -> list.size() == 1);
    }

    @Test
    public void favouritesWithoutOwnerAreGivenToTheUser() {
        favourites.addFavourite(facility("f-3", null)).test().assertComplete();
        favourites.addFavourite(facility("f-4", "user-2")).test().assertComplete();

        favourites.assignSbbUserId("user-1").test().assertComplete();

        favourites.getFavouritesByUserId(new SbbUserId("user-1")).test()
                .assertValueAt(0, list -> list.size() == 1 && list.get(0).getUuid().equals("f-3"));
    }
}
