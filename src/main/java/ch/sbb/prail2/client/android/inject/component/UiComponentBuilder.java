/*
 * Builds a UiComponent from the ActivityModule passed in.
 */
package ch.sbb.prail2.client.android.inject.component;

import ch.sbb.prail2.client.android.inject.module.ActivityModule;

public interface UiComponentBuilder {

    UiComponent createUiComponent(ActivityModule module);
}
