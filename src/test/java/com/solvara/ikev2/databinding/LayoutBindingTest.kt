/*
 * Checks under Robolectric, with AppTheme applied, that every generated view-binding class in the
 * package inflates and binds its own layout, and that layouts with no binding class inflate to the
 * root types the code casts them to. The first test finds the binding classes by listing the class
 * files next to ActivityMainBinding. It loads each one by name, calls its static inflate through
 * reflection, then hands the resulting root to the static bind. The second test inflates each
 * plain layout into a throwaway FrameLayout and checks the root's class, or one child id.
 */
package com.solvara.ikev2.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import com.solvara.ikev2.R
import com.solvara.ikev2.presentation.ui.invite.widget.MemberItemView
import com.solvara.ikev2.presentation.ui.invite.widget.RecordItemView
import com.solvara.ikev2.presentation.widget.SelectionItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {
    /**
     * Wrapping the application with AppTheme gives layouts the theme attributes they resolve while
     * inflating.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /** Each binding class inflates its layout and binds it: every id it names is there, with its type. */
    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        // The folder holding the compiled ActivityMainBinding class is taken as the folder of
        // every binding class in the package. This needs the test classes to be read from a
        // folder, since toURI must give a file path.
        val dir = File(LayoutBindingTest::class.java.getResource("ActivityMainBinding.class")!!.toURI()).parentFile!!
        val classes = dir.list()!!.filter { it.endsWith("Binding.class") }.map { Class.forName("$PKG.${it.removeSuffix(".class")}") }
        // Any binding class added or removed changes this count, and the test fails until the
        // number is updated.
        assertEquals(54, classes.size)
        for (cls in classes) {
            val parent = FrameLayout(context)
            // A binding for a merge-root layout has only inflate(inflater, parent), which must
            // attach to the parent. All other bindings have the three-argument form, which is
            // called here with attachToParent false.
            val merge = cls.methods.any { it.name == "inflate" && it.parameterCount == 2 }
            val binding = if (merge) {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
            } else {
                cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
                    .invoke(null, inflater, parent, false)
            }
            // bind looks up each id the class declares and throws if one is missing or has another
            // type. The reflective call wraps that in InvocationTargetException, which fails the
            // test.
            val root = cls.getMethod("getRoot").invoke(binding) as View
            cls.getMethod("bind", View::class.java).invoke(null, root)
        }
    }

    @Test
    fun layoutsWithoutBindingHaveTheRootsTheCodeCasts() {
        val parent = FrameLayout(context)
        mapOf(
            R.layout.item_member_row to MemberItemView::class.java,
            R.layout.item_record_row to RecordItemView::class.java,
            R.layout.item_vpn_server to SelectionItemView::class.java,
            R.layout.rb_purple to RadioButton::class.java,
        ).forEach { (layout, type) -> assertTrue(type.isInstance(inflater.inflate(layout, parent, false))) }
        // pop_pay_fail is checked by a child id rather than by its root type.
        assertTrue(inflater.inflate(R.layout.pop_pay_fail, parent, false).findViewById<View>(R.id.retryBtn) != null)
    }

    private companion object {
        const val PKG = "com.solvara.ikev2.databinding"
    }
}
