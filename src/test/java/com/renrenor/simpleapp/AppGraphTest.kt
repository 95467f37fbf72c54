/*
 * Checks the application's dependency graph as a whole. Each provide method must hand back the
 * app's own objects or a shared instance. The Retrofit it builds must take its base URL from the
 * rates.endpoint property and fetch rates from a local RatesServer. The test starts the server and
 * sets the property before asking for Retrofit, and undoes both in finally and in clearEndpoint.
 * Two smaller tests check that AnalyticsTrackerHolder forwards events to the app's tracker, seen
 * through Robolectric's log, and that Encryption gives text back only with the same key.
 */
package com.renrenor.simpleapp

import com.readystatesoftware.chuck.ChuckInterceptor
import com.renrenor.core.analytics.AnalyticsTrackerHolder
import com.renrenor.core.analytics.Events
import com.renrenor.coredata.network.error.RxErrorHandlingCallAdapterFactory
import com.renrenor.coredata.network.interceptors.AuthenticationInterceptor
import com.renrenor.coreuikit.utils.Encryption
import com.renrenor.featurewallet.data.CurrencyApi
import com.renrenor.featurewallet.presentation.fragment.WalletContainerFragment
import com.renrenor.database
import com.renrenor.freePort
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
class AppGraphTest {

    /**
     * A getter, so each read fetches the application Robolectric has for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SimpleApp

    @After
    fun clearEndpoint() {
        System.clearProperty("rates.endpoint")
    }

    @Test
    fun appComponentBuildsEveryBindingItOffers() {
        val port = freePort()
        val server = ratesserver.RatesServer.start(port)
        try {
            // Set before provideRetrofit() is first called here, since its base URL is expected to
            // be this port.
            System.setProperty("rates.endpoint", "http://localhost:$port/")
            val graph = app.diProvider
            assertSame(app, graph.provideApplication())
            assertSame(app, graph.provideContext())
            assertSame(app.resources, graph.provideResources())
            assertSame(app.billing, graph.provideBilling())
            assertSame(app.tracker, graph.provideTracker())
            assertTrue(graph.provideTracker() is AnalyticsTracker)
            assertTrue(graph.provideHelloMediator().helloContainer is WalletContainerFragment)
            // Two calls give the same CompositeDisposable, so it is one shared instance.
            assertSame(graph.provideCompositeDisposable(), graph.provideCompositeDisposable())

            val retrofit = graph.provideRetrofit()
            assertSame(retrofit, graph.provideRetrofit())
            assertEquals("http://localhost:$port/", retrofit.baseUrl().toString())
            val client = retrofit.callFactory() as OkHttpClient
            // List equality checks the exact interceptors and their order: authentication, then
            // logging, then Chuck. Any extra or missing one fails.
            assertEquals(
                listOf(AuthenticationInterceptor::class.java, HttpLoggingInterceptor::class.java, ChuckInterceptor::class.java),
                client.interceptors().map { it.javaClass })
            assertTrue(retrofit.converterFactories().any { it is GsonConverterFactory })
            val adapters: List<Class<*>> = retrofit.callAdapterFactories().map { it.javaClass }
            // Retrofit tries call adapter factories in list order, so
            // RxErrorHandlingCallAdapterFactory must come before RxJava2CallAdapterFactory. If
            // either is missing, indexOf gives -1 and the range check fails.
            assertTrue(adapters.indexOf(RxErrorHandlingCallAdapterFactory::class.java as Class<*>) in 0 until adapters.indexOf(RxJava2CallAdapterFactory::class.java as Class<*>))
            // A real request through the whole stack. The local server answers for EUR with USD at
            // 1.08, the figure RatesTest converts with.
            val rates = retrofit.create(CurrencyApi::class.java).getLatestRates("EUR").blockingGet()
            assertEquals("EUR", rates.from)
            assertEquals(1.08, rates.rates.getValue("USD"), 1e-9)

            assertSame(database(), graph.provideAppDatabase())
            assertTrue(database().accountDao().get().blockingGet().isEmpty())
            // The feature toggle and its editable form are one object.
            assertSame(graph.provideEditableFeatureToggle(), graph.provideFeatureToggle())
            graph.provideCacheProvider().put("k", 1)
            // Clearing through the cleaner must empty the cache the provider reads, so k is gone
            // afterwards.
            graph.provideCacheCleaner().clear()
            assertNull(graph.provideCacheProvider().get<Int>("k"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun trackerHolderHandsEventsToTheAppsTracker() {
        AnalyticsTrackerHolder.trackEvent(Events.FULL_VERSION_PURCHASED, mapOf("price" to "2 USD"))
        // The app's tracker logs the event under the FirebaseAnalytics tag as its name followed by
        // key=value, one line in all.
        assertEquals(listOf("full_version_purchased price=2 USD"), ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg })
    }

    @Test
    fun encryptionGivesTheTextBackOnlyWithItsKey() {
        // Cyrillic letters, spaces and a euro sign check that non-ASCII characters survive the
        // round trip.
        val text = "Баланс: 1 234.50 € / cash"
        val secret = Encryption.encrypt(text, "k3y")
        assertNotEquals(text, secret)
        assertEquals(text, Encryption.decrypt(secret, "k3y"))
        // A different key must not give the text back.
        assertNotEquals(text, Encryption.decrypt(secret, "other"))
        assertEquals("", Encryption.decrypt(Encryption.encrypt("", "k3y"), "k3y"))
    }
}
