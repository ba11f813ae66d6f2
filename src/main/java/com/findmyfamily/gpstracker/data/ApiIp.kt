/*
 * Retrofit endpoint: a GET of "json" relative to the base URL, emitted once through RxJava as a
 * GetIpResponse.
 */
package com.findmyfamily.gpstracker.data

import io.reactivex.Observable
import retrofit2.http.GET

interface ApiIp {

    @GET("json")
    fun getIp(): Observable<GetIpResponse>
}
