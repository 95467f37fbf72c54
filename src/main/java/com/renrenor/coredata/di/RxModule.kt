/*
 * Dagger module for the Rx plumbing: one shared CompositeDisposable, the plain RxJava2 call
 * adapter factory, and an error-handling factory built on it.
 */
package com.renrenor.coredata.di

import com.google.gson.Gson
import com.renrenor.coredata.network.error.RxErrorHandlingCallAdapterFactory
import dagger.Module
import dagger.Provides
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Singleton
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

@Module
class RxModule {

    @Provides
    @Singleton
    fun provideCompositeDisposable(): CompositeDisposable = CompositeDisposable()

    @Provides
    @Singleton
    fun provideRxJava2CallAdapterFactory(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    @Provides
    @Singleton
    fun provideRetailsRxCallFactory(factory: RxJava2CallAdapterFactory, gson: Gson): RxErrorHandlingCallAdapterFactory =
        RxErrorHandlingCallAdapterFactory(factory, gson)
}
