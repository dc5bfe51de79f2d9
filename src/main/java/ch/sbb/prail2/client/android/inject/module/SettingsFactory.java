/*
 * Supplies SwissPass Settings by passing the Context from contextProvider to the SwissPassModule's
 * provideSwissPassSettings. The static create and provideSettings let callers build the factory,
 * or reach the module, without going through the constructor.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import ch.sbb.swisspass.Settings;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsFactory implements Provider<Settings> {
    private final SwissPassModule module;

    private final Provider<Context> contextProvider;

    public SettingsFactory(SwissPassModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Settings get() {
        return provideSettings(module, contextProvider.get());
    }

    public static SettingsFactory create(SwissPassModule module, Provider<Context> contextProvider) {
        return new SettingsFactory(module, contextProvider);
    }

    public static Settings provideSettings(SwissPassModule instance, Context context) {
        // A null Settings from the module raises a NullPointerException here instead of reaching
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideSwissPassSettings(context));
    }
}
