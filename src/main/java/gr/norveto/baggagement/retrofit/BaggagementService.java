/*
 * Builds the client for the app's API calls. Each call makes a fresh OkHttp client whose
 * interceptor is given the auth key as GlobalSettings holds it at that moment, so a key saved
 * later reaches only services built after it.
 */
package gr.norveto.baggagement.retrofit;

import gr.norveto.baggagement.utilities.GlobalSettings;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaggagementService {

    /**
     * The server's address; the system property "baggagement.api.url" points it elsewhere.
     */
    private static final String BASE_URL = "https://www.app-help.example/a/api/v1/";

    public static BaggagementApi createBaggagementService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(GlobalSettings.getAuthKey()))
                .build();

        // The system property is read on every call, so setting it before a service is built is
        // enough to point that service at another server.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("baggagement.api.url", BASE_URL))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(BaggagementApi.class);
    }
}
