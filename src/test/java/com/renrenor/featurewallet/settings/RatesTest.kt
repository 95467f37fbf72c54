/*
 * Runs the main activity under Robolectric, against a local rates server or a closed port, and
 * checks how exchange rates reach the statistics tab, the stored currency table and the settings
 * screen. Each test sets the default currency and seeds accounts and consumptions before launch().
 * It then switches tabs with openTab() and reads view texts. setUp routes io work onto the main
 * looper, so requests and queries run only when idle() drains it. tearDown stops any server and
 * clears rates.endpoint so the next test does not reuse this port; SettingsTest in the same
 * package also uses the top-level helpers.
 */
package com.renrenor.featurewallet.settings

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.renrenor.coredata.database.dto.CurrencyDto
import com.renrenor.coredata.network.error.NoConnectivityException
import com.renrenor.diprovider.DiApp
import com.renrenor.featurewallet.R
import com.renrenor.featurewallet.data.CurrencyRepository
import com.renrenor.featurewallet.data.model.type.CurrencyType
import com.renrenor.featurewallet.di.DataModule
import com.renrenor.database
import com.renrenor.freePort
import com.renrenor.idle
import com.renrenor.seedAccount
import com.renrenor.seedConsumption
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import com.renrenor.runSynchronously
import com.renrenor.storage
import com.sun.net.httpserver.HttpServer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ratesserver.RatesServer

/** Points the app at http://localhost:[port]/ (a closed port unless a server listens there). */
internal fun useRatesEndpoint(port: Int = freePort()) = System.setProperty("rates.endpoint", "http://localhost:$port/")

/**
 * Setting selectedItemId goes through the bar's listener as a tap would. idle() follows so the tab
 * change has run before the caller reads views.
 */
internal fun Activity.openTab(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottomBarNavigation).selectedItemId = itemId
    idle()
}

/**
 * Fails with a cast error when no dialog has been shown yet, or when the latest one is not an
 * AlertDialog. Call it only after the click that opens the dialog, followed by idle().
 */
internal fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

/**
 * Throws if the id is not in the activity's current view tree. It returns the text as shown,
 * currency sign included, for example "100.00€".
 */
internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

@RunWith(RobolectricTestRunner::class)
class RatesTest {

    // Set only by startRatesServer(). It stays null in tests that point at a closed port, which is
    // why tearDown stops it with a null-checked call.
    private var server: HttpServer? = null

    @Before
    fun setUp() {
        // Comes before the io override because RxJavaPlugins keeps only the last handler set, so
        // the line below must replace any handler this call leaves.
        runSynchronously()
        // Requests and queries run when the main looper idles, after the statistics' view model has
        // set its empty states, as on a device (fully synchronous, they would come before them).
        RxJavaPlugins.setIoSchedulerHandler { AndroidSchedulers.from(Looper.getMainLooper()) }
        database()
    }

    @After
    fun tearDown() {
        // A delay of zero stops the server at once, without waiting for exchanges in progress.
        server?.stop(0)
        // Cleared so the next test does not point at this test's port.
        System.clearProperty("rates.endpoint")
        runSynchronously()
    }

    /** As launchMain(), keeping the io scheduler set above. */
    private fun launch(): MainScreenActivity {
        // Cleared first so the activity opens on the bottom bar rather than on onboarding, which
        // MainScreenTest shows on a first launch.
        storage().isFirstLaunch = false
        // idle() after setup() lets the queries and requests queued on the main looper by the io
        // handler run before the test reads views.
        return Robolectric.buildActivity(MainScreenActivity::class.java).setup().get().also { idle() }
    }

    // Picks a port, starts the server there and points rates.endpoint at it, in that order, then
    // returns the port. The server is kept in the field for tearDown.
    private fun startRatesServer() = freePort().also { server = RatesServer.start(it); useRatesEndpoint(it) }

    @Test
    fun statisticsLoadRatesKeepThemAndConvertIntoTheDefaultCurrency() {
        startRatesServer()
        storage().defaultCurrencyCode = "EUR"
        seedConsumption(seedAccount("Dollars", currency = "USD"), "108.00")
        val activity = launch()
        activity.openTab(R.id.bottomBarStatistics)

        // The server's EUR table holds USD at 1.08, the same figure AppGraphTest reads. The 108.00
        // USD consumption therefore shows as 108.00 / 1.08 = 100.00 in EUR.
        assertEquals("100.00€", activity.text(R.id.statisticsPieChartAmountView))
        // single() also checks that loading the rates stored exactly one row, keyed by the default
        // currency.
        val stored = database().currencyDao().getAll().blockingGet().single()
        assertEquals("EUR", stored.code)
        assertEquals(1.08, JSONObject(stored.rates).getDouble("USD"), 1e-9)
    }

    @Test
    fun failedRatesRequestStillShowsTheChartsWithTheStoredRates() {
        // No server listens on the free port, so the rates request fails and the statistics must
        // fall back to the row inserted below.
        useRatesEndpoint()
        storage().defaultCurrencyCode = "EUR"
        // A stored EUR table with USD at 2.0 gives 108.00 / 2.0 = 54.00€. That result cannot come
        // from the server's 1.08, so it proves the stored rates are used.
        database().currencyDao().insert(CurrencyDto("EUR", 0, "{\"USD\":2.0}")).blockingAwait()
        seedConsumption(seedAccount("Dollars", currency = "USD"), "108.00")
        val activity = launch()
        activity.openTab(R.id.bottomBarStatistics)

        // isShown is true only when the view and every ancestor are visible, so this checks that
        // the chart screen was not hidden after the failed request.
        assertTrue(activity.findViewById<TextView>(R.id.statisticsPieChartAmountView).isShown)
        assertEquals("54.00€", activity.text(R.id.statisticsPieChartAmountView))
        assertTrue(activity.findViewById<android.view.View>(R.id.statisticsBarChart).isShown)
    }

    @Test
    fun defaultCurrencyChosenInSettingsIsStoredAndStatisticsReloadInIt() {
        startRatesServer()
        storage().defaultCurrencyCode = "EUR"
        seedConsumption(seedAccount("Euros", currency = "EUR"), "100.00")
        val activity = launch()
        activity.openTab(R.id.bottomBarStatistics)
        // Checked before the change, so the later 108.00$ is known to come from reloading in the
        // new currency.
        assertEquals("100.00€", activity.text(R.id.statisticsPieChartAmountView))

        activity.openTab(R.id.bottomBarSettings)
        activity.findViewById<android.view.View>(R.id.settingsCurrencyButton).performClick()
        idle()
        // The row is taken as the enum ordinal, so this relies on the dialog listing currencies in
        // CurrencyType order.
        latestAlert().listView.performItemClick(null, CurrencyType.USD.ordinal, 0)
        idle()

        assertEquals("USD", storage().defaultCurrencyCode)
        assertEquals("USD", activity.text(R.id.settingsCurrencyView))
        activity.openTab(R.id.bottomBarStatistics)
        // The same 100.00 EUR now shows as 100.00 × 1.08 = 108.00 in USD.
        assertEquals("108.00$", activity.text(R.id.statisticsPieChartAmountView))
    }

    /** Conversion with the stored table of USD after a failed request: direct, inverse, cross, none. */
    @Test
    fun convertUsesDirectInverseAndCrossRatesAndLeavesUnknownPairs() {
        // The repository is built by hand so its api can use a Retrofit copy whose base URL is a
        // closed free port.
        val app = RuntimeEnvironment.getApplication() as DiApp
        storage().defaultCurrencyCode = "USD"
        // A table for USD only: 0.5 EUR and 0.25 GBP per dollar.
        database().currencyDao().insert(CurrencyDto("USD", 0, "{\"EUR\":0.5,\"GBP\":0.25}")).blockingAwait()
        // newBuilder() keeps the app client's interceptors and adapters and swaps only the base
        // URL.
        val retrofit = app.diProvider.provideRetrofit().newBuilder().baseUrl("http://localhost:${freePort()}/").build()
        val repository = CurrencyRepository(database(), storage(), DataModule().currencyApi(retrofit))
        val observer = TestObserver<Void>()
        repository.loadExchangeRates(observer)
        idle()
        // The refused connection must reach the observer as NoConnectivityException before the
        // conversions below run on the stored table.
        observer.assertError(NoConnectivityException::class.java)

        // The same currency on both sides returns the amount as is, so 10 EUR stays 10.
        assertEquals(10.0, repository.convert(10.0, CurrencyType.EUR, CurrencyType.EUR), 1e-9)
        // A direct rate from the USD table: 10 × 0.5 = 5.
        assertEquals(5.0, repository.convert(10.0, CurrencyType.USD, CurrencyType.EUR), 1e-9)
        // The inverse of that rate: 10 / 0.5 = 20.
        assertEquals(20.0, repository.convert(10.0, CurrencyType.EUR, CurrencyType.USD), 1e-9)
        // A cross rate through USD: 10 / 0.5 = 20 USD, then 20 × 0.25 = 5 GBP.
        assertEquals(5.0, repository.convert(10.0, CurrencyType.EUR, CurrencyType.GBP), 1e-9)
        // The cross rate the other way: 10 / 0.25 = 40 USD, then 40 × 0.5 = 20 EUR.
        assertEquals(20.0, repository.convert(10.0, CurrencyType.GBP, CurrencyType.EUR), 1e-9)
        // JPY is in no stored table, so the amount comes back unconverted.
        assertEquals(10.0, repository.convert(10.0, CurrencyType.JPY, CurrencyType.EUR), 1e-9)
    }
}
