package ch.sbb.prail2.client.android.data.remote.interceptor;

import android.os.Build;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a User-Agent header to every request.
 */
public class UserAgentInterceptor implements Interceptor
{
    private final String userAgent;

    /**
     * @param userAgent to set
     */
    UserAgentInterceptor( final String userAgent )
    {
        this.userAgent = userAgent;
    }

    /**
     * Default constructor, builds the User-Agent from the app version and the Android release.
     */
    public UserAgentInterceptor()
    {
        // On Android 14 this yields "... Android 14) " followed by the system http.agent. If that
        // property is unset, the format writes the text "null".
        this( String.format( "%s/%s (%s-%s; build: %s; Android %s) %s",
            "PRail2",
            "2.18.0-prod",
            "example.prail2",
            "flavorProduction",
            21800009,
            Build.VERSION.RELEASE,
            System.getProperty( "http.agent" ) ) );
    }

    @Override
    public Response intercept( final Chain chain ) throws IOException
    {
        final Request request = chain.request();
        // header() replaces any User-Agent already set instead of adding a second one.
        return chain.proceed(
            request.newBuilder().header( "User-Agent", userAgent ).build() );
    }
}
