/*
 * Tests favourite facilities through the repository. It covers adding, refusing a duplicate,
 * listing under the signed-in user's id and deleting. It also covers favourites from an older
 * storage that stay hidden until they are matched to the user. Each test builds its DataLayer
 * itself instead of in @Before, because the second test must write the old Realm file before the
 * graph opens its database. favourites() subscribes a Many, takes the first list and disposes it,
 * so no stream stays open.
 */
package ch.sbb.prail2.client.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ch.sbb.prail2.client.android.data.remote.model.FavouriteFacility;
import ch.sbb.prail2.client.android.data.remote.model.SbbUserId;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.swisspass.SwissPassTestSupport;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/** Favourite facilities kept on the device for the signed-in user, through ParkingRepository. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouritesTest extends SwissPassTestSupport {

    private final Application context = RuntimeEnvironment.getApplication();
    private DataLayer data;

    @Before
    public void signIn() throws Exception {
        login("4711", Map.of("SPIdPUID", "user-1"));
    }

    @After
    public void stop() {
        data.close();
    }

    /**
     * Passing null as the user leaves the user id to the repository, and the listing then shows
     * the login's user-1.
     */
    private static FavouriteFacility favourite(String uuid, String user) {
        return new FavouriteFacility(uuid, "Bern Welle", new SbbUserId(user), Collections.singletonList("PARK_AND_RAIL"), "Station Parking AG");
    }

    private List<FavouriteFacility> favourites() {
        DataLayer.Many<List<FavouriteFacility>> list = new DataLayer.Many<>();
        data.repository.getFavouriteFacilities(list, "test");
        List<FavouriteFacility> last = list.last(1);
        list.dispose();
        return last;
    }

    @Test
    public void favouritesAreAddedListedAndDeleted() throws Exception {
        // The sign-in in @Before has already run, so the repository is built with the logged-in
        // client.
        data = new DataLayer(context, new SwissPassRepository(client));
        DataLayer.Done added = new DataLayer.Done();
        data.repository.postFavouriteFacility(favourite("f-1", null), added, "test");
        assertTrue(added.await().complete);
        DataLayer.Done again = new DataLayer.Done();
        // Posting the same uuid again must fail, so this Done ends with an error instead of
        // completion.
        data.repository.postFavouriteFacility(favourite("f-1", null), again, "test");
        assertNotNull(again.await().error);

        List<FavouriteFacility> mine = favourites();
        assertEquals(1, mine.size());
        // The favourite was posted without a user, yet it lists with the id from the login.
        assertEquals("user-1", mine.get(0).getSbbUserId().getUserId());

        DataLayer.Done deleted = new DataLayer.Done();
        data.repository.deleteFavourite(mine.get(0), deleted);
        assertTrue(deleted.await().complete);
        assertTrue(favourites().isEmpty());
    }

    @Test
    public void favouritesOfTheOldStorageAreMatchedToTheUserAfterTheMigration() throws Exception {
        Realm.init(context);
        // Writes, before the DataLayer exists, a favourite of another user into a Realm named
        // default0 at schema version 2.
        RealmConfiguration version2 = new RealmConfiguration.Builder().name("default0").schemaVersion(2L).build();
        Realm old = Realm.getInstance(version2);
        old.executeTransaction(realm -> realm.copyToRealmOrUpdate(favourite("f-2", "someone-before")));
        old.close();

        data = new DataLayer(context, new SwissPassRepository(client));
        // Stored favourites from before need matching to a user, and until then the list is empty.
        assertTrue(data.preferences.isFavoritesUserMatchingNeeded());
        assertTrue(favourites().isEmpty());

        // After deleteSession with the user's id, the old favourite f-2 is listed.
        data.repository.deleteSession("user-1").blockingAwait();
        assertEquals("f-2", favourites().get(0).getUuid());
    }
}
