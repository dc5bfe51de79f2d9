/*
 * Public entry point returning the package-private factory of Gson adapters for the model types.
 */
package ch.sbb.prail2.client.android.data.remote;

import com.google.gson.TypeAdapterFactory;

public abstract class AutoValueGsonAdapterFactory implements TypeAdapterFactory
{
	public static TypeAdapterFactory create()
	{
		return new AutoValueGson_AutoValueGsonAdapterFactory();
	}
}
