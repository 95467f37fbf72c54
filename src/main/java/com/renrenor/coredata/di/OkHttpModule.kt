/*
 * Dagger module that builds the app's single OkHttpClient with three application interceptors:
 * authentication, HTTP logging, and Chuck's request inspector, which needs a Context.
 */
package com.renrenor.coredata.di

import android.content.Context
import com.readystatesoftware.chuck.ChuckInterceptor
import com.renrenor.coredata.database.Storage
import com.renrenor.coredata.network.interceptors.AuthenticationInterceptor
import com.renrenor.simpleapp.BuildConfig
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class OkHttpModule {

    /**
     * Bodies are logged in debug builds only.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor()
        .setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE)

    @Provides
    @Singleton
    fun provideAuthenticationInterceptor(storage: Storage): AuthenticationInterceptor = AuthenticationInterceptor(storage)

    @Provides
    @Singleton
    fun provideChuckInterceptor(context: Context): ChuckInterceptor = ChuckInterceptor(context)

    @Provides
    @Singleton
    fun provideOkHttpBuilderClient(
        logger: HttpLoggingInterceptor,
        authentication: AuthenticationInterceptor,
        chuckInterceptor: ChuckInterceptor
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(authentication)
        .addInterceptor(logger)
        .addInterceptor(chuckInterceptor)
        .build()
}
