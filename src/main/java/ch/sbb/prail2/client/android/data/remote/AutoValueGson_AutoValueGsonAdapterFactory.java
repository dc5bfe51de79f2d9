/*
 * Gson TypeAdapterFactory that hands out, for four model types, the adapter each type builds
 * through its static typeAdapter(gson) method.
 */
package ch.sbb.prail2.client.android.data.remote;

import ch.sbb.prail2.client.android.data.remote.model.FacilityFeeJson;
import ch.sbb.prail2.client.android.data.remote.model.LicensePlateUsageJson;
import ch.sbb.prail2.client.android.data.remote.model.PaymentMethodJson;
import ch.sbb.prail2.client.android.data.remote.model.PriceJson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

final class AutoValueGson_AutoValueGsonAdapterFactory extends AutoValueGsonAdapterFactory
{
	@Override
	@SuppressWarnings( "unchecked" )
	public <T> TypeAdapter<T> create( Gson gson, TypeToken<T> type )
	{
		Class<? super T> rawType = type.getRawType();
		// isAssignableFrom also matches subclasses, so a request for a concrete implementation
		// class receives its model's adapter.
		if ( FacilityFeeJson.class.isAssignableFrom( rawType ) )
		{
			return (TypeAdapter<T>) FacilityFeeJson.typeAdapter( gson );
		}
		if ( LicensePlateUsageJson.class.isAssignableFrom( rawType ) )
		{
			return (TypeAdapter<T>) LicensePlateUsageJson.typeAdapter( gson );
		}
		if ( PaymentMethodJson.class.isAssignableFrom( rawType ) )
		{
			return (TypeAdapter<T>) PaymentMethodJson.typeAdapter( gson );
		}
		if ( PriceJson.class.isAssignableFrom( rawType ) )
		{
			return (TypeAdapter<T>) PriceJson.typeAdapter( gson );
		}
		// Returning null tells Gson this factory does not handle the type, so Gson moves on to its
		// other factories.
		return null;
	}
}
