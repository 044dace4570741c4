/*
 * Builds Retrofit clients for APIService against one fixed base URL. Each call creates a new
 * Retrofit instance and service proxy, and nothing is cached between calls.
 */
package com.norbera.idol.http;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {
    /**
     * Ends with a slash, which Retrofit requires so that the relative action paths in APIService
     * resolve against it.
     */
    private static final String URL ="http://203.0.113.10:8080/";

    /**
     * Uses Gson to map response bodies onto the model classes.
     */
    public static APIService getService(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        return service;

    }
    /**
     * Configured exactly like getService.
     */
    public static APIService getServiceLog(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        APIService service = retrofit.create(APIService.class);
        return service;

    }

    /**
     * Differs from the other two only in its converter factory.
     */
    public static APIService getServiceStr(){
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(URL)
                .addConverterFactory(new ToStringConverterFactory())
                .build();
        APIService service = retrofit.create(APIService.class);
        return service;

    }

}
