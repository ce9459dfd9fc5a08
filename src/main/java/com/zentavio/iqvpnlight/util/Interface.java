/*
 * Retrofit API with one GET to geolocation/cell that sends cell identifiers as query parameters
 * and parses the reply into a LatLongPojo.
 */
package com.zentavio.iqvpnlight.util;

import com.zentavio.iqvpnlight.Pojo.LatLongPojo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface Interface {

    @GET("geolocation/cell")
    Call<LatLongPojo> getCellLocation(@Query("v") int v, @Query("data") String data, @Query("mcc") int mcc,
                                      @Query("mnc") int mnc, @Query("lac") int lac, @Query("cellid") int cellid);
}
