/*
 * Drives the main screen under Robolectric against a BackendServer started for each test:
 * connecting and disconnecting, picking free and premium servers, the per-app proxy list and log
 * sharing. The run helper drives the looper and drains every activity the app starts. It builds
 * the engine's VpnProfileControlActivity on the spot and queues all other intents in started. open
 * takes one queued intent, checks that it resolves and builds that screen, and returnResult hands
 * the screen's result back to the main screen. Engine and static state live on in the one process,
 * so tearDown destroys the main screen and disconnects the engine before stopping the backend.
 */
package com.solvara.ikev2.presentation.ui.connect

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.UtilsTransActivity
import com.elnoro.utils.MMKVUtils
import com.solvara.ikev2.R
import com.solvara.ikev2.presentation.MyApp
import com.solvara.ikev2.presentation.ui.GlobalViewModel
import com.solvara.ikev2.presentation.ui.LogShareActivity
import com.solvara.ikev2.presentation.ui.MainActivity
import com.solvara.ikev2.presentation.ui.servers.ServersActivity
import com.solvara.ikev2.presentation.ui.settings.PerAppProxyActivity
import com.solvara.ikev2.presentation.ui.settings.PerAppProxyAdapter
import com.solvara.ikev2.data.remote.model.ServerObject
import com.solvara.ikev2.presentation.utils.getCurrentUserId
import com.solvara.ikev2.presentation.utils.putStringPref
import com.solvara.ikev2.presentation.widget.SelectionItemView
import com.solvara.ikev2.assertNoCrash
import com.solvara.ikev2.runUntil
import com.solvara.ikev2.views
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import org.strongswan.android.logic.VpnStateService
import org.strongswan.android.ui.VpnProfileControlActivity

/** The VPN jobs from the main screen against the backend stand-in and the engine stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class)
class VpnJobsTest {
    /**
     * The application under test, used for shadows, string resources, the package manager and the
     * content resolver.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * Intents the app started that are not opened yet, in start order. run appends to it, take
     * removes one match, and the log test reads its last entry.
     */
    private val started = mutableListOf<Intent>()

    @Before
    fun setUp() {
        // A new server for every test. The base URL below is built from its origin so that the
        // app's requests reach this instance.
        backend = BackendServer(0)
        // The app's API calls are made under this path of the server.
        MMKVUtils.mBaseUrl = backend.origin + "/api/app/"
        // Granted ahead of time, so the app finds the notification permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowVpnService.setPrepareResult(null) // the user has let the app set up VPNs
        // the system's part: binding strongSwan's state service hands over its binder
        val service = Robolectric.setupService(VpnStateService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VpnStateService::class.java), service.onBind(null))
    }

    @After
    fun tearDown() {
        // one process, one main screen: the next test's events must not reach this one
        mainController?.pause()?.stop()?.destroy()
        // Called on the class, so it reaches the engine state that the next test would otherwise
        // inherit.
        VpnStateService.disconnect()
        // Drains the tasks posted by destroy and disconnect while the server is still up.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    /** Runs the looper; the engine's control screen is started as Android would, other started screens are kept. */
    private fun run(ms: Long, done: () -> Boolean = { false }) = runUntil(ms) {
        while (true) {
            // nextStartedActivity hands out each started intent once, so the loop ends when no new
            // start is left.
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.className == VpnProfileControlActivity::class.java.name) {
                // Runs the control screen's lifecycle at once so the connect it carries out goes
                // ahead. Kept in started, it would never run.
                Robolectric.buildActivity(VpnProfileControlActivity::class.java, intent).setup()
            } else {
                started += intent
            }
        }
        done()
    }

    private fun take(cls: Class<*>) = started.firstOrNull { it.component?.className == cls.name }?.also { started.remove(it) }

    /**
     * The intent of the last opened screen. returnResult needs it to match the result to the
     * request the main screen made.
     */
    private var request: Intent? = null
    /**
     * Controller of the last screen built by open, used when a test must destroy that screen
     * itself.
     */
    private var controller: ActivityController<*>? = null
    private var mainController: ActivityController<MainActivity>? = null

    /** Opens the screen the app started (remembered in [request]), which must resolve as the system would start it. */
    private fun <T : Activity> open(cls: Class<T>): T {
        // Fails the test if the app has not started cls within 10 s.
        assertTrue(run(10_000) { started.any { it.component?.className == cls.name } })
        request = take(cls)
        // A non-null resolution means the manifest declares a matching activity for this intent.
        assertNotNull(app.packageManager.resolveActivity(request!!, 0))
        return Robolectric.buildActivity(cls, request).setup().also { controller = it }.get()
    }

    private fun mainScreen(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it }.get()
        // Waits until the server button's title begins with a known country, meaning the server
        // list loaded and a server was picked.
        assertTrue(run(30_000) { servers.any { serverTitle(main).startsWith(it) } })
        return main
    }

    /**
     * Countries the tests expect from the backend's list. Japan is the premium one.
     */
    private val servers = listOf("United States", "Germany", "Japan", "United Kingdom")
    private fun serverTitle(main: Activity) = main.findViewById<SelectionItemView>(R.id.btnServers).title
    /**
     * The label reads the connect string while disconnected and the disconnect string while
     * connected. The tests read the connection state from it.
     */
    private fun stateText(main: Activity) = main.findViewById<TextView>(R.id.tvState).text.toString()

    private fun tap(main: Activity, id: Int) {
        // Lets queued work from the previous step land before the click.
        run(1_500)
        main.findViewById<View>(id).performClick()
    }

    /** Taps a server row of a list (position 0 is padding). */
    private fun tapRow(list: RecyclerView, country: String) {
        // Rows appear only after the list's data arrives and layout runs, so this waits for the
        // row before searching for it.
        assertTrue(run(10_000) { (0 until list.childCount).any { (list.getChildAt(it) as? SelectionItemView)?.title == country } })
        (0 until list.childCount).map { list.getChildAt(it) }.first { (it as? SelectionItemView)?.title == country }.performClick()
    }

    private fun returnResult(main: Activity, screen: Activity) {
        // The screen must already have called finish, with its result set.
        assertTrue(screen.isFinishing)
        // Delivered as the answer to request, which Robolectric matches to the request code the
        // main screen started it with.
        shadowOf(main).receiveResult(request!!, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        run(500)
    }

    @Test
    fun connectReportsTrafficOpensSuccessOnceAndDisconnectsTwice() {
        val main = mainScreen()
        tap(main, R.id.btnConnect)
        // Connected once the button label turns to the disconnect string.
        assertTrue(run(30_000) { stateText(main) == app.getString(R.string.disconnect) })
        val upload = main.findViewById<TextView>(R.id.tvUpload)
        val before = upload.text.toString()
        // The upload figure changes only if traffic is reported while connected.
        assertTrue(run(5_000) { upload.text.toString() != before })
        val success = open(ConnectSuccessActivity::class.java)
        run(3_000)
        // Three seconds later there is still no second success screen, so it opened once for this
        // connection.
        assertNull(take(ConnectSuccessActivity::class.java))
        // its list of premium servers elsewhere: a free user's pick goes to the Premium tab
        tapRow(success.findViewById(R.id.recycler_permium), "Japan")
        returnResult(main, success)
        // Page 1 of the main pager is the Premium tab.
        assertTrue(run(3_000) { main.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 })

        tap(main, R.id.btnConnect)
        assertTrue(run(10_000) { stateText(main) == app.getString(R.string.connect) })

        // a second connect in the same run, to another server
        val other = listOf("United States", "Germany").first { !serverTitle(main).startsWith(it) }
        tap(main, R.id.btnServers)
        val servers = open(ServersActivity::class.java)
        // The first list in the view tree is the free one, as the test below also shows.
        tapRow(views(servers.window.decorView).filterIsInstance<RecyclerView>().first(), other)
        returnResult(main, servers)
        assertTrue(run(3_000) { serverTitle(main).startsWith(other) })
        tap(main, R.id.btnConnect)
        assertTrue(run(30_000) { stateText(main) == app.getString(R.string.disconnect) })
        tap(main, R.id.btnConnect)
        assertTrue(run(10_000) { stateText(main) == app.getString(R.string.connect) })
        // A freshly set-up service reads the engine as DISABLED, so the engine is really down and
        // not just the label.
        assertEquals(VpnStateService.State.DISABLED, Robolectric.setupService(VpnStateService::class.java).state)
    }

    @Test
    fun theConnectScreenStopsListeningToTheEngineWhenItCloses() {
        // A lambda, so each call recounts the receivers registered for this action.
        val listeners = { shadowOf(app).registeredReceivers.count { it.intentFilter.hasAction("com.v2ray.ang.action.activity") } }
        mainScreen()
        assertTrue(listeners() > 0)
        mainController!!.pause().stop().destroy()
        // Cleared so tearDown does not destroy the screen a second time.
        mainController = null
        // Destroying the screen must unregister every receiver. One left behind would keep getting
        // engine events.
        assertEquals(0, listeners())
    }

    @Test
    fun withOnlyPremiumServersNoneIsPickedAndConnectOpensTheServers() = assertNoCrash {
        // The backend's list is reduced to a single premium server, so no free server can be
        // picked.
        backend.setData("servers", """[{"countryCode": "JP", "country": "Japan", "state": "Tokyo", "premium": true}]""")
        // Built directly because mainScreen waits for a picked server's title, which never appears
        // here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { mainController = it }.get()
        // Scoped to main, so this is the same view model instance the screen fills.
        val global = ViewModelProvider(main)[GlobalViewModel::class.java]
        // Waits until the list is loaded, so the tap acts on known servers with none picked.
        assertTrue(run(30_000) { global.servers?.isNotEmpty() == true })
        tap(main, R.id.btnConnect)
        open(ServersActivity::class.java)
    }

    @Test
    fun expiredKeyLogsInAgainAndConnects() {
        val main = mainScreen()
        // Set after the first login, so the next request carries a key the backend does not
        // accept.
        putStringPref("UserID", "expired-key")
        tap(main, R.id.btnConnect)
        // The long limit covers logging in again and then connecting.
        assertTrue(run(40_000) { stateText(main) == app.getString(R.string.disconnect) })
        // The stored key was replaced by the new login's key.
        assertNotEquals("expired-key", getCurrentUserId())
    }

    @Test
    fun premiumServerIsRefusedForAFreeUser() {
        // Stored before the main screen starts, so the premium server is already the selection.
        ServerObject("JP", "Japan", "Tokyo", true).saveLocalSelected()
        val main = mainScreen()
        assertTrue(serverTitle(main).startsWith("Japan"))
        tap(main, R.id.btnConnect)
        // the server's message, in the toast ToastUtils lays out
        assertTrue(run(20_000) { ShadowToast.getLatestToast()?.view?.let { views(it).filterIsInstance<TextView>().toList() }
            ?.any { it.text.toString() == "This server is for premium users" } == true })
        // Waits a little longer so a late connect would show in the checks below.
        run(3_000)
        assertEquals(VpnStateService.State.DISABLED, Robolectric.setupService(VpnStateService::class.java).state)
        assertNotEquals(app.getString(R.string.disconnect), stateText(main))
    }

    @Test
    fun serversPickAFreeOneAndSendPremiumToThePremiumTab() {
        val main = mainScreen()
        tap(main, R.id.btnServers)
        var servers = open(ServersActivity::class.java)
        val pager = servers.findViewById<ViewPager>(R.id.viewPager)
        // Two pages: free servers and premium servers.
        assertEquals(2, pager.adapter!!.count)
        val lists = servers.window.decorView.let { root -> views(root).filterIsInstance<RecyclerView>().toList() }
        // Both pages' lists are in the view tree at the same time.
        assertEquals(2, lists.size)
        tapRow(lists[0], "Germany")
        returnResult(main, servers)
        assertTrue(run(3_000) { serverTitle(main).startsWith("Germany") })

        tap(main, R.id.btnServers)
        servers = open(ServersActivity::class.java)
        // The second list is the premium one. A pick there switches the main screen to the Premium
        // tab and leaves the Germany selection in place.
        tapRow(views(servers.window.decorView).filterIsInstance<RecyclerView>().toList()[1], "Japan")
        returnResult(main, servers)
        assertTrue(run(3_000) { main.findViewById<ViewPager>(R.id.view_pager).currentItem == 1 })
        assertTrue(serverTitle(main).startsWith("Germany"))
    }

    @Test
    fun perAppProxyListsPagesSearchesAndKeepsToggles() {
        (1..12).forEach { i ->
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                // Twelve apps, more than the first page of ten loaded below.
                packageName = "com.example.app$i"
                requestedPermissions = arrayOf(Manifest.permission.INTERNET)
                // nonLocalizedLabel gives each app a label without any resources.
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.app$i"; nonLocalizedLabel = "App $i" }
            })
        }
        val main = mainScreen()
        tap(main, R.id.iv_settings)
        var screen = open(PerAppProxyActivity::class.java)
        var list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Reads through the current list variable, which is reassigned at 272, so it follows the
        // rebuilt screen.
        val apps = { (list.adapter as PerAppProxyAdapter).data }
        assertTrue(run(5_000) { apps().size == 10 })
        // Scrolling to the last row makes the adapter load the next page.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(run(5_000) { apps().size > 10 })

        screen.findViewById<View>(R.id.action_search).performClick()
        val search = screen.findViewById<EditText>(R.id.ed_search)
        // The filter applies at once: the assertion follows without running the looper.
        search.setText("example.app12")
        assertEquals(listOf("com.example.app12"), apps().map { it.packageName })
        // one character deleted: the rows of the shorter query come back
        search.setText("example.app1")
        // Every package containing "example.app1" matches, which is app1 and app10 to app12. The
        // list is sorted because its order is not what is checked.
        assertEquals(listOf("com.example.app1", "com.example.app10", "com.example.app11", "com.example.app12"), apps().map { it.packageName }.sorted())
        val row = apps().indexOfFirst { it.packageName == "com.example.app12" }
        list.scrollToPosition(row)
        run(500)
        // Toggles the app12 row's selection.
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        screen.findViewById<CompoundButton>(R.id.switch_per_app_proxy).performClick()
        // The screen is destroyed before the new one is built, so that screen reads only what was
        // stored.
        controller!!.pause().stop().destroy()

        screen = Robolectric.buildActivity(PerAppProxyActivity::class.java).setup().get()
        list = screen.findViewById(R.id.recycler_view)
        assertTrue(run(5_000) { apps().isNotEmpty() })
        // The selected app is listed first, with isSelected 1.
        assertEquals("com.example.app12", apps()[0].packageName)
        assertEquals(1, apps()[0].isSelected)
        assertTrue(screen.findViewById<CompoundButton>(R.id.switch_per_app_proxy).isChecked)
    }

    @Test
    fun logScreenListsCollectsAfterThePermissionScreenAndSharesTheLog() {
        // blankj's application and LogUtils' config are static; a new process would point them at this app and its own files
        Utils.init(app)
        // Log files go under the app's own files directory.
        LogUtils.getConfig().setDir(File(app.filesDir, "log"))
        val main = mainScreen()
        LogShareActivity.launch(main, arrayListOf("config 1 failed", "config 2 ok"))
        val screen = open(LogShareActivity::class.java)
        run(500)
        // One TextView per passed line, in the order they were passed.
        assertEquals(listOf("config 1 failed", "config 2 ok"), views(screen.findViewById(R.id.recycler_view)).filterIsInstance<TextView>().toList().map { it.text.toString() })

        // Collect asks for the storage permission first, on a screen of the app's own; the user allows it there.
        screen.findViewById<View>(R.id.action_collecting_logs).performClick()
        // UtilsTransActivity is the screen that asks for the permission.
        val ask = open(UtilsTransActivity::class.java)
        val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val asked = shadowOf(ask).lastRequestedPermission
        assertEquals(permissions.toList(), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(*permissions)
        // IntArray(2) holds two zeros, and each zero is PERMISSION_GRANTED.
        ask.onRequestPermissionsResult(asked.requestCode, permissions, IntArray(2))
        assertTrue(run(10_000) { ShadowToast.getTextOfLatestToast() == "log save success" })
        screen.findViewById<View>(R.id.action_share_logs).performClick()
        run(500)
        // The share action's chooser is the last intent started.
        val chooser = started.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The file is shared through the app's FileProvider authority, so the receiver reads it
        // via a content URI.
        assertEquals("com.solvara.ikev2.fileprovider", uri.authority)
        // Reading through the resolver proves the URI serves the collected log.
        assertTrue(app.contentResolver.openInputStream(uri)!!.reader().readText().contains("beginning of main"))
    }
}
