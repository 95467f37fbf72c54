package com.renrenor.coredata.di

import com.renrenor.coredata.network.error.RxErrorHandlingCallAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class RetrofitModule {

    /**
     * The rates server; the system property rates.endpoint overrides the local stand-in's address.
     */
    @Provides
    @Singleton
    fun provideEndpoint(): String = System.getProperty("rates.endpoint", "http://localhost:8089/")

    /**
     * The error-handling factory comes first so Single and Completable calls get mapped errors;
     * the plain RxJava factory serves the other types.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        okHttp: OkHttpClient,
        host: String,
        converter: GsonConverterFactory,
        callAdapter: RxJava2CallAdapterFactory,
        rxCallFactory: RxErrorHandlingCallAdapterFactory
    ): Retrofit = Retrofit.Builder()
        .client(okHttp)
        .baseUrl(host)
        .addConverterFactory(converter)
        .addCallAdapterFactory(rxCallFactory)
        .addCallAdapterFactory(callAdapter)
        .build()
}
