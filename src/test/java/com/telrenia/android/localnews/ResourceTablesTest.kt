/*
 * Compares tables of resource numbers with R and inflates three screens' bindings in a plain
 * AppCompatActivity. Each table is a class loaded by name and checked against one R inner class; a
 * table that is not present is passed over. The binding tests require each binding field to be the
 * very view that findViewById returns for its id. They also require the activity's theme to
 * resolve colorPrimary to c1.
 */
package com.telrenia.android.localnews

import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ActivityWeatherPushBinding
import app.ui.binding.CommentItemBinding2
import app.ui.binding.DialogDelCommentBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

/** The id tables hold the numbers R gives their names, and the screens' layouts inflate under the app theme. */
@RunWith(RobolectricTestRunner::class)
class ResourceTablesTest {

    /**
     * Reads every static int field of the table and requires R's public field of the same name to
     * hold the same value. For example, a table field tv_tip must equal R.id.tv_tip when r is
     * R.id.
     */
    private fun assertTableMatchesR(tableName: String, r: Class<*>) {
        // A table still out of the build has nothing to compare yet.
        val table = try {
            Class.forName(tableName)
        } catch (e: ClassNotFoundException) {
            return
        }
        for (field in table.declaredFields) {
            // Instance fields and non-int statics, such as int arrays, are skipped and never
            // compared.
            if (!Modifier.isStatic(field.modifiers) || field.type != Int::class.javaPrimitiveType) continue
            // getField throws when r has no field of that name, so a table entry that R lacks ends
            // the test with an error rather than a failed assertion. The assertion message names
            // the table and the field.
            assertEquals("$tableName.${field.name}", r.getField(field.name).getInt(null), field.getInt(null))
        }
    }

    @Test
    fun idTablesHoldTheNumbersOfR() {
        assertTableMatchesR("resource.ResourceIds", R.id::class.java)
        assertTableMatchesR("app.resource.LayoutRes", R.layout::class.java)
        assertTableMatchesR("app.resource.DrawableIds", R.drawable::class.java)
        assertTableMatchesR("app.resource.ColorResources", R.color::class.java)
        assertTableMatchesR("app.resource.DimenResources", R.dimen::class.java)
        assertTableMatchesR("app.resources.AnimResources", R.animator::class.java)
        assertTableMatchesR("app.resource.MipmapRes", R.mipmap::class.java)
        assertTableMatchesR("app.resource.RawRes", R.raw::class.java)
        assertTableMatchesR("app.resource.RawResources", R.array::class.java)
        assertTableMatchesR("app.resource.StyleIds", R.style::class.java)
        assertTableMatchesR("wheel.WheelResIds", R.style::class.java)
        assertTableMatchesR("app.event.FragmentErrorHandler", R.style::class.java)
        assertTableMatchesR("app.event.CommonDrawableIds", R.drawable::class.java)
        assertTableMatchesR("app.resources.DrawableResources", R.drawable::class.java)
        assertTableMatchesR("app.event.LayoutIds", R.layout::class.java)
        assertTableMatchesR("app.event.NoOpClickListener", R.id::class.java)
        assertTableMatchesR("app.event.NewsListFetchSuspend", R.font::class.java)
        assertTableMatchesR("app.resource.FontResources", R.font::class.java)
    }

    @Test
    fun animAndAttrTablesHoldTheNumbersOfR() {
        assertTableMatchesR("app.resource.AnimResources", R.anim::class.java)
        assertTableMatchesR("wheel.WheelAttrIds", R.attr::class.java)
    }

    @Test
    fun colorResTableHoldsTheNumbersOfR() {
        assertTableMatchesR("app.event.ColorRes", R.color::class.java)
    }

    @Test
    fun deleteCommentDialogLayoutInflatesUnderTheAppTheme() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val primary = TypedValue()
        // With resolveRefs true, resolveAttribute follows the attribute to its final value, so
        // data holds the color itself, which is then compared with c1's color.
        assertTrue(activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true))
        assertEquals(activity.getColor(R.color.c1), primary.data)

        // DialogDelCommentBinding looks up each of its views under its id and type, or throws.
        val binding = DialogDelCommentBinding.inflate(LayoutInflater.from(activity))
        assertSame(binding.tipText, binding.root.findViewById(R.id.tv_tip))
        assertSame(binding.deleteLayout, binding.root.findViewById(R.id.ll_del))
    }

    @Test
    fun weatherPushLayoutBindsItsFiveDayRows() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // Each row is the include's root, bound by WeatherItemBinding (iv, tv_temperature, tv_weekday).
        val binding = ActivityWeatherPushBinding.inflate(LayoutInflater.from(activity))
        // An include's id replaces the id of the included layout's root, so row 4's root carries
        // layout_weather_item_4.
        assertEquals(R.id.layout_weather_item_4, binding.layoutWeatherItem4.root.id)
        // icon must be the view found under that row's own root, not one from another row that
        // uses the same id.
        assertSame(binding.layoutWeatherItem4.icon, binding.layoutWeatherItem4.root.findViewById(R.id.iv))
    }

    @Test
    fun replyListCommentRowBindsTheCommentItemViews() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        // CommentAdapter inflates item_reply_list_comment_main and binds it with CommentItemBinding2.
        val view = LayoutInflater.from(activity).inflate(R.layout.item_reply_list_comment_main, null, false)
        // bind takes a view that is already inflated, here with no parent, and looks up its views
        // inside it.
        val binding = CommentItemBinding2.bind(view)
        assertSame(view, binding.root)
        assertSame(binding.tvComment, view.findViewById(R.id.tv_comment))
    }
}
