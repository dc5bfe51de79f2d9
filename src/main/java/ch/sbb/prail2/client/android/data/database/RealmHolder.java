/*
 * Keeps at most one open Realm, opened lazily from the stored configuration and closed on request;
 * all three methods synchronize on the holder, so open, read and close never interleave. The
 * context arguments are used only in log messages.
 */
package ch.sbb.prail2.client.android.data.database;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.exceptions.RealmMigrationNeededException;

import timber.log.Timber;

public class RealmHolder {

    private RealmConfiguration configuration;
    private Realm realm;

    public RealmHolder(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public synchronized Realm getRealm() {
        return this.realm;
    }

    public synchronized Realm openRealm(Context context) {
        if (this.realm == null) {
            try {
                this.realm = Realm.getInstance(configuration);
                Timber.d("Starting realm instance %s, context %s", realm, context);
            } catch (RealmMigrationNeededException e) {
                Timber.e(e, "Migration missing!");
            }
        }

        return this.realm;
    }

    public synchronized void closeRealm(Context context) {
        if (this.realm != null) {
            Timber.d("Stopping realm instance %s, context %s", realm, context);
            this.realm.close();
            this.realm = null;
        }
    }
}
