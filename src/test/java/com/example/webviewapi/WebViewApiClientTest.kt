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
    fun callsBeforeLoadDoNothingAndAfterLoadReachTheServerThroughItsPage() {
        val client = WebViewApiClient(RuntimeEnvironment.getApplication())
        val url = "http://127.0.0.1:${server.address.port}/echo"
        val results = mutableListOf<String>()
        client.callApi(url, onSuccess = { results += "ok $it" }, onFailure = { results += "fail $it" })

        client.load()
        client.callApi(url, "POST", params = mapOf("a" to "1"), onSuccess = { results += "ok $it" }, onFailure = { results += "fail $it" })
        val end = System.currentTimeMillis() + 10_000
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertEquals(listOf("ok POST /echo {\"a\":\"1\"}"), results)
        assertEquals(1, requests.size)
    }
}
