package ch.sbb.prail2.client.android;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Each test's app is a new process, but Robolectric keeps the process lifecycle's one
 * ProcessLifecycleOwner for the JVM run, with the observers and started activities of earlier
 * tests' apps. Before each test's Application is created, it is set back to a new process's: no
 * observer, no activity started, its dispatcher not yet registered; the lifecycle provider then
 * starts it. (A Robolectric plugin, named in META-INF/services.)
 *
 * <p>A process also has the runtime's default handler, which ends it on an uncaught exception, and
 * which Crashlytics (installed by the first app) hands each crash on to. The JVM has none; here it
 * throws the crash on, so that the test in which a callback crashed fails with that crash.
 */
public class NewProcessLifecycle implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> {
                throw new IllegalStateException("uncaught in " + thread.getName() + ": " + crash, crash);
            });
        }
        try {
            LifecycleOwner owner = ProcessLifecycleOwner.get();
            set(owner, ProcessLifecycleOwner.class, "mRegistry", new LifecycleRegistry(owner));
            set(owner, ProcessLifecycleOwner.class, "mStartedCounter", 0);
            set(owner, ProcessLifecycleOwner.class, "mResumedCounter", 0);
            set(owner, ProcessLifecycleOwner.class, "mPauseSent", true);
            set(owner, ProcessLifecycleOwner.class, "mStopSent", true);
            set(null, Class.forName("androidx.lifecycle.LifecycleDispatcher"), "sInitialized", new AtomicBoolean());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Object target, Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
