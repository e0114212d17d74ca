/*
 * Runs WebViewApiClient against a local JDK HTTP server that records each request and echoes it
 * back as method, path and body. A call made before load() must neither answer nor reach the
 * server. Calls made after load() must each get their own callback, including a failing one made
 * in the same millisecond as a good one.
 */
package com.example.webviewapi

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewApiClientTest {
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port, read back later from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val line = "${ex.requestMethod} ${ex.requestURI} ${ex.requestBody.readBytes().decodeToString()}"
            requests += line
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { it.write(line.toByteArray()) }
        }
        start()
    }

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun callsBeforeLoadDoNothingAndBackToBackCallsAfterLoadEachGetTheirOwnAnswer() {
        val client = WebViewApiClient(RuntimeEnvironment.getApplication())
        val url = "http://127.0.0.1:${server.address.port}/echo"
        val results = mutableListOf<String>()
        val ok: (String) -> Unit = { results += "ok $it" }
        val fail: (String) -> Unit = { results += "fail $it" }
        // Made before load(); the expected lists below leave no room for its answer or its
        // request.
        client.callApi(url, onSuccess = ok, onFailure = fail)

        client.load()
        client.callApi(url, "POST", params = mapOf("a" to "1"), onSuccess = ok, onFailure = fail)
        // then, with the path warmed, a good call and a failing one back to back just after the clock
        // ticks: both in the same millisecond
        val tick = System.currentTimeMillis()
        while (System.currentTimeMillis() == tick) Thread.onSpinWait()
        client.callApi(url, "POST", params = mapOf("b" to "2"), onSuccess = ok, onFailure = fail)
        // Nothing listens on loopback port 1, so this call fails and never reaches the echo
        // server.
        client.callApi("http://127.0.0.1:1/down", onSuccess = ok, onFailure = fail)
        val end = System.currentTimeMillis() + 10_000
        while (results.size < 3 && System.currentTimeMillis() < end) {
            // Answers arrive through the main looper, which Robolectric runs only when idled; the
            // loop stops at three results or after ten seconds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Sorted, because the order in which the answers come back is not fixed.
        assertEquals(listOf("fail Network error: GET http://127.0.0.1:1/down", "ok POST /echo {\"a\":\"1\"}", "ok POST /echo {\"b\":\"2\"}"), results.sorted())
        assertEquals(2, requests.size)
    }
}
