/*
 * Builds the backend Retrofit and turns it into one typed API object per endpoint group.
 * provideRetrofit combines the base URL, a given OkHttpClient, JSON conversion through a given
 * Gson and RxJava 2 call adapters. Each API provider only calls retrofit.create on the Retrofit it
 * is handed, so that instance decides the URL, client and threading.
 */
package ch.sbb.prail2.client.android.inject.module;

import ch.sbb.prail2.client.android.data.remote.apiv2.RemoteServiceV2;

import com.google.gson.Gson;

import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {

	/**
	 * The backend's address; the system property prail2.backend.url points it elsewhere, such as
	 * at the backend stand-in on this machine.
	 */
	private static String baseUrl() {
		// Read on each call, so a Retrofit takes the value current when it is built; a URL with a
		// path must end in a slash, or Retrofit.Builder throws IllegalArgumentException.
		return System.getProperty("prail2.backend.url", "https://backend.example");
	}

	/**
	 * retrofit.create returns a proxy whose interface methods become HTTP calls; every provider
	 * below works the same way.
	 */
	public RemoteServiceV2.DisplayPriceApi provideDisplayPriceApi(Retrofit retrofit) {
	 	return retrofit.create(RemoteServiceV2.DisplayPriceApi.class);
	}

	public RemoteServiceV2.FlashboxApi provideFlashboxApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.FlashboxApi.class);
	}

	public RemoteServiceV2.LicensePlateApi provideLicensePlateApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.LicensePlateApi.class);
	}

	public RemoteServiceV2.LocationApi provideLocationApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.LocationApi.class);
	}

	public RemoteServiceV2.ParkingFacilityApi provideParkingFacilityApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.ParkingFacilityApi.class);
	}

	public RemoteServiceV2.ParkingPaySessionApi provideParkingPaySessionApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.ParkingPaySessionApi.class);
	}

	public RemoteServiceV2.PaymentMethodApi providePaymentMethodApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.PaymentMethodApi.class);
	}

	public RemoteServiceV2.ParkingPermitApi provideParkingPermitApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.ParkingPermitApi.class);
	}

	public RemoteServiceV2.ServicePriceApi provideServicePriceApi(Retrofit retrofit) {
		return retrofit.create(RemoteServiceV2.ServicePriceApi.class);
	}

	public Retrofit provideRetrofit(OkHttpClient okHttpClient, Gson gson) {
		// The call adapter subscribes each call on the io scheduler, so results arrive on an io
		// thread unless the caller adds observeOn.
		return new Retrofit.Builder()
				.baseUrl(baseUrl())
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(
						RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
				.build();
	}

	/**
	 * Uses the same settings as provideRetrofit but is built as a separate instance on each call.
	 */
	public Retrofit provideRetrofitFallback(OkHttpClient okHttpClient, Gson gson) {
		return new Retrofit.Builder()
				.baseUrl(baseUrl())
				.client(okHttpClient)
				.addConverterFactory(GsonConverterFactory.create(gson))
				.addCallAdapterFactory(
						RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
				.build();
	}

}
