package com.findmyfamily.gpstracker.data

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The base URL is the system property ip.api.url, so that tests can point it at stubs/ipapi.
 */
object RetrofitIpFactory {

    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .baseUrl(System.getProperty("ip.api.url", "http://ip-api.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun getInstance(): Retrofit = retrofit
}
