package ch.sbb.prail2.client.android.data.remote.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Asks the backend for JSON on every request; Retrofit reads every answer with Gson.
 */
public class ApiInterceptor implements Interceptor
{
    @Override
    public Response intercept( final Chain chain ) throws IOException
    {
        return chain.proceed( chain.request().newBuilder().header( "Accept", "application/json" ).build() );
    }
}
