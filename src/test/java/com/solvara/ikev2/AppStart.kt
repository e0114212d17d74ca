/*
 * Follows the app's chain of launched screens. Each activity is built and set up, and the looper
 * runs until it starts another activity or fifteen seconds pass; then the screen is captured. The
 * last activity reached is reused for clicking the bottom tabs. BackendServer starts first and is
 * stopped in finally, even if a screen throws.
 */
package com.solvara.ikev2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.solvara.ikev2.presentation.MyApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README), not a test: runs the app in Robolectric from the manifest's launcher with MyApp
 * against the backend stand-in, lets the looper and clock run, and for each screen that comes up
 * prints its visible texts and writes its picture under target/screens/. On the main screen it does
 * the same for each bottom tab that the launch settings show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApp::class, qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun run() {
        val backend = BackendServer(443)
        try {
            val app = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // Picks the first launcher activity the package manager resolves for this package;
            // first() throws if there is none.
            var intent: Intent? = main.setClassName(app, app.packageManager.queryIntentActivities(main, 0).first().activityInfo.name)
            var activity: Activity? = null
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(intent.component!!.className) as Class<Activity>
                val controller = Robolectric.buildActivity(type, intent).setup()
                val screen = controller.get()
                activity = screen
                var next: Intent? = null
                // If no activity starts within fifteen seconds, next stays null and the loop ends
                // after this screen.
                runUntil(15_000) { next = shadowOf(screen).nextStartedActivity; next != null }
                show(screen, type.simpleName)
                // A screen that finished goes away, as the system does with it.
                if (screen.isFinishing) controller.pause().stop().destroy()
                intent = next
            }
            listOf(R.id.tab_home, R.id.tab_premium, R.id.tab_invite, R.id.tab_profile).forEach { id ->
                val tab = activity!!.findViewById<View>(id) ?: return@forEach
                if (!tab.isShown) return@forEach
                tab.performClick()
                // The condition is never true, so the looper always runs the full five seconds for
                // the tab's content to settle.
                runUntil(5_000) { false }
                show(activity, activity.javaClass.simpleName + "-" + app.resources.getResourceEntryName(id))
            }
        } finally {
            backend.stop()
        }
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== $name\n" + visibleTexts(root).joinToString("\n") { "  $it" })
        // createBitmap rejects a zero width or height, so a view that has not been laid out still
        // yields a 1 by 1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory; mkdirs creates target/screens on first
        // use.
        val file = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  -> ${file.absolutePath}")
    }
}

/** The texts of the text views under [root] that are on screen, in layout order. */
fun visibleTexts(root: View): List<String> = when {
    !root.isShown -> emptyList()
    // Blank texts are dropped, as are texts whose view has no part inside the visible area.
    root is TextView -> listOfNotNull(root.text?.toString()?.takeIf { it.isNotBlank() && root.getGlobalVisibleRect(Rect()) })
    root is ViewGroup -> (0 until root.childCount).flatMap { visibleTexts(root.getChildAt(it)) }
    else -> emptyList()
}
