package ch.sbb.prail2.client.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.Prail2Application;
import ch.sbb.prail2.client.android.inject.component.DaggerAppComponent2;
import ch.sbb.prail2.client.android.inject.component.UiComponent;
import ch.sbb.prail2.client.android.inject.component.UiComponentBuilder;
import ch.sbb.prail2.client.android.inject.module.ActivityModule;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import timber.log.Timber;

/**
 * Keeps one UiComponentBuilder per logical activity in a static map, so the builder survives
 * configuration changes. A fresh UiComponent is still built on every onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Generator for {@link BaseActivity} identifiers.
     */
    private static final AtomicLong ACTIVITY_ID_GENERATOR = new AtomicLong(0);
    /**
     * Identifies the current process, so ids saved by an earlier process are not reused.
     */
    private static final String PROCESS_TOKEN = UUID.randomUUID().toString();
    /**
     * Keyed by activityId. An entry is removed in onDestroy only when the activity is not changing
     * configurations.
     */
    private static final Map<Long, UiComponentBuilder> COMPONENTS = new HashMap<>();
    private UiComponent component;
    private long activityId;

    public UiComponent getComponent() {
        return component;
    }

    public String getTitleText() {
        return null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * A null argument throws NullPointerException on unboxing. The fragment container and
     * li_normal_red are always set to opposite visibilities.
     */
    public void setLoading(Boolean loading) {
        if (loading) {
            findViewById(R.id.fragment_container).setVisibility(View.INVISIBLE);
            findViewById(R.id.li_normal_red).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fragment_container).setVisibility(View.VISIBLE);
            findViewById(R.id.li_normal_red).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After process death the saved process token no longer matches, so a fresh id is taken
        // from the generator instead of the restored one.
        if (savedInstanceState != null
                && PROCESS_TOKEN.equals(savedInstanceState.getString("KEY_PROCESS_TOKEN"))) {
            // Retrieve ID from state. This handles when Android kills Activity->recreates it, so 
            // we can link it back to the same Component that was lost
            activityId = savedInstanceState.getLong("KEY_ACTIVITY_ID");
        } else {
            // create and ID and store it. This sets the ID for the first creation and all UI events 
            // until activity restarts
            activityId = ACTIVITY_ID_GENERATOR.getAndIncrement();
        }

        UiComponentBuilder builder;
        if (!COMPONENTS.containsKey(activityId)) {
            Timber.d("Creating new ConfigPersistentComponent id=%s", activityId);

            builder = DaggerAppComponent2.builder()
                    .setAppComponent(Prail2Application.from(this).getComponent())
                    .build();
            COMPONENTS.put(activityId, builder);
        } else {
            Timber.d("Reusing ConfigPersistentComponent id=%s", activityId);

            builder = COMPONENTS.get(activityId);
        }

        // Built before super.onCreate, so fragments restored during super.onCreate can already
        // read getComponent().
        component = builder.createUiComponent(new ActivityModule(this));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
    }

    @Override
    protected void onDestroy() {
        // isChangingConfigurations is true for recreations such as rotation; the builder is then
        // kept for the next onCreate.
        if (!isChangingConfigurations()) {
            // Activity is finishing for good (i.e. not recycled by Android)

            Timber.d("Clearing ConfigPersistentComponent id=%s", activityId);
            COMPONENTS.remove(activityId);
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate.
        outState.putLong("KEY_ACTIVITY_ID", activityId);
        outState.putString("KEY_PROCESS_TOKEN", PROCESS_TOKEN);
    }

}
