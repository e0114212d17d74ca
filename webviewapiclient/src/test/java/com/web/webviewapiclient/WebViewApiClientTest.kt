/*
 * Runs WebViewApiClient under Robolectric against a local JDK HttpServer that echoes each request,
 * so the asserts can see the method, path, query, content type and body exactly as they arrived.
 * setUp starts the server on a free port, points base at it, calls client.setup and drains the
 * main looper. call() sends one request and keeps draining the looper until a callback fires or
 * ten seconds pass. Each result reads as "ok …", "error …" or "timeout".
 */
package com.web.webviewapiclient

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewApiClientTest {
    /**
     * Port 0 lets the system pick a free port, which base reads back in setUp.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val client = WebViewApiClient()
    private lateinit var base: String

    @Before
    fun setUp() {
        // Echoes what arrived: method, path and query, content type, body; /expired answers 401.
        server.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            val echo = "${ex.requestMethod} ${ex.requestURI}|${ex.requestHeaders.getFirst("Content-Type")}|$body"
            val out = if (ex.requestURI.path == "/expired") """{"code":401}""" else echo
            // A length of 0 makes HttpExchange send the body chunked, so its size need not be
            // known first.
            ex.sendResponseHeaders(if (ex.requestURI.path == "/expired") 401 else 200, 0)
            ex.responseBody.use { it.write(out.toByteArray()) }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
        client.setup(RuntimeEnvironment.getApplication())
        // Draining the looper lets anything setup posted to the main thread run before a test
        // sends requests.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = server.stop(0)

    private fun call(send: (ApiCallback) -> Unit): String {
        var result: String? = null
        send(object : ApiCallback {
            override fun onSuccess(response: String) { result = "ok $response" }
            override fun onError(error: String) { result = "error $error" }
        })
        val end = System.currentTimeMillis() + 10_000
        // The main looper is idled each turn so anything posted to it runs; the ten-second cap
        // turns a hang into "timeout".
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result ?: "timeout"
    }

    @Test
    fun getPostAndFormRequestReachTheServerThroughTheBridgePage() {
        // The query arrives with the space as '+'. A GET carries no content type, so the echo
        // shows null and an empty body.
        assertEquals("ok GET /list?page=2&q=a+b|null|",
            call { client.get("$base/list", emptyMap(), mapOf("page" to "2", "q" to "a b"), it) })
        assertEquals("ok POST /login|application/json; charset=utf-8|{\"email\":\"a@b.c\"}",
            call { client.post("$base/login", emptyMap(), mapOf("email" to "a@b.c"), it) })
        val form = mapOf("Content-Type" to "application/x-www-form-urlencoded")
        // With an explicit form content type the body is url-encoded with the space as %20, unlike
        // the '+' in the GET query.
        assertEquals("ok POST /check|application/x-www-form-urlencoded|token=t%201",
            call { client.request("POST", "$base/check", form, mapOf("token" to "t 1"), it) })
    }

    @Test
    fun aNon2xxBodyStillReachesOnSuccessAndNoAnswerEndsInOnError() {
        // A 401 status still ends in onSuccess, carrying the server's body.
        assertEquals("ok {\"code\":401}", call { client.post("$base/expired", emptyMap(), emptyMap(), it) })
        // Binding to a free port and closing it at once leaves nothing listening there, so the
        // connection fails and onError fires.
        val closedPort = ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1")).use { it.localPort }
        assertTrue(call { client.get("http://127.0.0.1:$closedPort/x", emptyMap(), emptyMap(), it) }.startsWith("error "))
    }
}
