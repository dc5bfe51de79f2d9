/*
 * Builds the SwissPass login stack: settings from string resources, a login client initialised
 * with them, and a repository wrapping that client. All three are @Singleton, so each is created
 * once per component.
 */
package ch.sbb.prail2.client.android.inject.module;

import android.content.Context;

import javax.inject.Singleton;

import ch.sbb.prail2.R;
import ch.sbb.prail2.client.android.data.swisspass.SwissPassRepository;
import ch.sbb.swisspass.Environment;
import ch.sbb.swisspass.Settings;
import ch.sbb.swisspass.SwissPassLoginClient;
import dagger.Module;
import dagger.Provides;

@Module
public class SwissPassModule {

  @Singleton
  @Provides
  SwissPassLoginClient provideSwissPassLoginClient(Context context, Settings settings) {
    // Initialisation comes first, so getInstance is read only after the client has been set up
    // with this context and settings.
    SwissPassLoginClient.initialize(context, settings);
    return SwissPassLoginClient.getInstance();
  }

  @Provides
  @Singleton
  public Settings provideSwissPassSettings(Context context) {
    // The redirect URI is the configured scheme plus "://oauth/callback"; Environment.valueOf
    // throws IllegalArgumentException unless the resource string exactly names an Environment
    // constant.
    return new Settings(
      context.getResources().getString(R.string.swisspass_client_id),
      "sbbprail",
      context.getResources().getString(R.string.swisspass_redirect_scheme) + "://oauth/callback",
      Environment.valueOf(context.getResources().getString(R.string.swisspass_environment)));
  }

  @Singleton
  @Provides
  public SwissPassRepository createSwissPassService(SwissPassLoginClient client) {
    return new SwissPassRepository(client);
  }
}
