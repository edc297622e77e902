package app.ui.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every view binding class of the build inflates its layout and finds all its views: a layout
 * that lacks a view its binding or its custom views look up, or whose root or view types differ
 * from theirs, fails here with the binding's name.
 */
@RunWith(RobolectricTestRunner::class)
class AllBindingsInflateTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val classes = File("target/classes")
        val failed = mutableListOf<String>()
        var inflated = 0
        classes.walkTopDown().filter { it.name.endsWith("Binding.class") && '$' !in it.name }.forEach { file ->
            val cls = Class.forName(file.relativeTo(classes).path.removeSuffix(".class").replace(File.separatorChar, '.'))
            if (!ViewBinding::class.java.isAssignableFrom(cls)) return@forEach
            val inflate = cls.methods.firstOrNull {
                it.name == "inflate" && it.parameterTypes.firstOrNull() == LayoutInflater::class.java &&
                    it.parameterTypes.getOrNull(1)?.let { p -> ViewGroup::class.java.isAssignableFrom(p) } == true
            } ?: return@forEach
            try {
                val args = if (inflate.parameterCount == 3) arrayOf(inflater, FrameLayout(activity), false)
                else arrayOf(inflater, FrameLayout(activity))
                inflate.invoke(null, *args)
                inflated++
            } catch (e: Throwable) {
                val cause = generateSequence(e) { it.cause }.last()
                failed += "${cls.name}: $cause"
            }
        }
        assertEquals("bindings that failed to inflate (of ${inflated + failed.size})", emptyList<String>(), failed)
    }
}
