package com.renrenor.coredata

import com.renrenor.coredata.network.error.ErrorProcessorImpl
import com.renrenor.coredata.network.error.ExceptionType
import com.renrenor.coredata.network.error.HostException
import com.renrenor.coredata.network.error.InvalidAccessTokenException
import com.renrenor.coredata.network.error.MappedException
import com.renrenor.coredata.network.error.NoConnectivityException
import com.renrenor.coredata.network.error.ServerException
import com.renrenor.coredata.network.error.UnknownException
import com.renrenor.coredata.network.error.parse
import com.renrenor.diprovider.DiApp
import com.renrenor.featurewallet.data.CurrencyApi
import com.renrenor.featurewallet.di.DataModule
import com.renrenor.freePort
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import io.reactivex.Completable
import io.reactivex.Observable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ratesserver.RatesServer
import retrofit2.HttpException
import retrofit2.http.GET
import retrofit2.http.Query
import java.net.ConnectException
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLException

@RunWith(RobolectricTestRunner::class)
class NetworkErrorsTest {

    /** Other return types than the rates API's Single, to reach the factory's other branches. */
    private interface OtherTypes {
        @GET("latest")
        fun completable(@Query("base") base: String): Completable

        @GET("latest")
        fun observable(@Query("base") base: String): Observable<Any>
    }

    private val app = RuntimeEnvironment.getApplication()
    private val processor = ErrorProcessorImpl(app.resources)
    private val servers = mutableListOf<HttpServer>()

    @After
    fun stop() = servers.forEach { it.stop(0) }

    /** The app's Retrofit (its OkHttp, converters and call adapters) pointed at [url]. */
    private fun retrofit(url: String) = (app as DiApp).diProvider.provideRetrofit().newBuilder().baseUrl(url).build()

    /**
     * The CurrencyApi is created through DataModule, as the app creates it, but on the test's base
     * URL.
     */
    private fun ratesApi(url: String): CurrencyApi = DataModule().currencyApi(retrofit(url))

    /** Answers /latest?base=<status> with that status and {"detail":"d<status>"}; base=<status>e with "{}", <status>h with HTML. */
    private fun statusServer(): String {
        // Port 0 lets the system choose; the real port is read back from server.address to build
        // the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/latest") { exchange ->
            val base = exchange.requestURI.query.substringAfter("base=")
            val body = (if (base.endsWith("h")) "<html><body>Bad gateway</body></html>" else if (base.endsWith("e")) "{}" else "{\"detail\":\"d$base\"}").toByteArray()
            // The suffix letters are stripped to get the status: "502h" sends 502 with the HTML
            // body, "500e" sends 500 with "{}", and "404" sends 404 with {"detail":"d404"}.
            exchange.sendResponseHeaders(base.trimEnd('e', 'h').toInt(), body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        servers += server
        return "http://localhost:${server.address.port}/"
    }

    private fun msg(id: Int) = app.getString(id)

    @Test
    fun ratesRequestFailuresAreMappedToProjectExceptionsAndMessages() {
        val port = freePort()
        servers += RatesServer.start(port)
        val api = ratesApi("http://localhost:$port/")
        // A known base must succeed first, so the failures below are not caused by a dead server.
        assertEquals("EUR", api.getLatestRates("EUR").blockingGet().from)

        val unknownBase = api.getLatestRates("XYZ").test().errors().single()
        assertTrue(unknownBase is UnknownException)
        assertEquals(MappedException(msg(R.string.unknown_error_message), ExceptionType.UNKNOWN), processor.process(unknownBase))
        assertTrue(api.getLatestRates("").test().errors().single() is UnknownException)

        // freePort's socket is already closed and nothing else binds it, so the connection fails
        // and must surface as NoConnectivityException.
        val closed = ratesApi("http://localhost:${freePort()}/").getLatestRates("EUR").test().errors().single()
        assertTrue(closed is NoConnectivityException)
        assertEquals(MappedException(msg(R.string.connection_error_message), ExceptionType.IO), processor.process(closed))
    }

    @Test
    fun eachHttpStatusClassMapsToItsExceptionWithTheBodyDetail() {
        val url = statusServer()
        val api = ratesApi(url)
        // 418 is expected to map to ServerException, like the 5xx statuses. Only 400, 403 and 404
        // give UnknownException, and 401 gives InvalidAccessTokenException.
        val expected = mapOf(
            400 to UnknownException::class, 403 to UnknownException::class, 404 to UnknownException::class,
            401 to InvalidAccessTokenException::class,
            500 to ServerException::class, 502 to ServerException::class, 503 to ServerException::class, 504 to ServerException::class,
            418 to ServerException::class
        )
        expected.forEach { (status, type) ->
            val error = api.getLatestRates("$status").test().errors().single()
            assertEquals("$status", type, error::class)
            // The body's detail becomes the exception message; for example, status 503 gives the
            // message "d503".
            assertEquals("d$status", error.message)
        }
        // A JSON body without detail gives a null message, so the processor uses the generic
        // server text. When a detail exists, as with "d502" below, the processor passes the detail
        // through.
        val noDetail = api.getLatestRates("500e").test().errors().single()
        assertNull(noDetail.message)
        assertEquals(MappedException(msg(R.string.server_error_message), ExceptionType.SERVER), processor.process(noDetail))
        // A non-JSON body is still classified by its status alone.
        val htmlBody = api.getLatestRates("502h").test().errors().single()
        assertTrue(htmlBody is ServerException)
        assertEquals(MappedException(msg(R.string.server_error_message), ExceptionType.SERVER), processor.process(htmlBody))
        assertEquals(
            MappedException(msg(R.string.invalid_token_error_message), ExceptionType.INVALID_TOKEN),
            processor.process(api.getLatestRates("401").test().errors().single())
        )
        assertEquals(MappedException("d502", ExceptionType.SERVER), processor.process(api.getLatestRates("502").test().errors().single()))

        // The same Retrofit with Completable and Observable return types shows which call adapters
        // apply the mapping.
        val other = retrofit(url).create(OtherTypes::class.java)
        assertTrue(other.completable("401").test().errors().single() is InvalidAccessTokenException)
        assertTrue(other.completable("404").test().errors().single() is UnknownException)
        // Observable calls are left to the plain RxJava factory: the raw HttpException comes through.
        assertTrue(other.observable("503").test().errors().single() is HttpException)
    }

    @Test
    fun ioFailuresMapToHostOrConnectivityAndTheProcessorPicksMessagesAndTypes() {
        val gson = Gson()
        // parse turns unknown host and timeout into HostException; SSL, connect and socket-timeout
        // failures into NoConnectivityException; and the other exception tried here into
        // ServerException.
        assertTrue(UnknownHostException().parse(gson) is HostException)
        assertTrue(TimeoutException().parse(gson) is HostException)
        listOf(SSLException("x"), ConnectException(), SocketTimeoutException()).forEach {
            assertTrue(it.parse(gson) is NoConnectivityException)
        }
        assertTrue(IllegalStateException().parse(gson) is ServerException)

        val connection = msg(R.string.connection_error_message)
        assertEquals(MappedException(connection, ExceptionType.IO), processor.process(NoConnectivityException()))
        // A NoConnectivityException keeps its own message; without one, the connection text is
        // used.
        assertEquals(MappedException("offline", ExceptionType.IO), processor.process(NoConnectivityException("offline")))
        // HostException's message is ignored. It gets the connection text but the SERVER type.
        assertEquals(MappedException(connection, ExceptionType.SERVER), processor.process(HostException("ignored")))
        assertEquals(MappedException("boom", ExceptionType.SERVER), processor.process(ServerException("boom")))
        // UnknownException's message is not shown. It and an unmapped RuntimeException both give
        // the generic unknown text.
        assertEquals(MappedException(msg(R.string.unknown_error_message), ExceptionType.UNKNOWN), processor.process(UnknownException("m")))
        assertEquals(MappedException(msg(R.string.unknown_error_message), ExceptionType.UNKNOWN), processor.process(RuntimeException()))
    }
}
