package app.splash

import androidx.lifecycle.Observer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.telrenia.android.localnews.meltevan.NewsMelteVanHelper
import app.syvonex.checkForUpMelteVan
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.runBlocking

open class BaseSplashActivity : FullScreenAdReporterActivity() {

    companion object {
        /** Whether a splash screen is showing (LocalNewsActivityLifecycle reads it on going to the background). */
        @JvmField
        var isShowing = false

        /**
         * The message a push carries in mix_news_list: the list's first entry, or the value itself
         * when it is no list.
         */
        fun decodeNewsList(mixNewsList: String): JsonElement {
            val element = JsonParser.parseString(mixNewsList)
            return if (element.isJsonArray && element.asJsonArray.size() > 0) element.asJsonArray[0] else element
        }
    }

    internal class NavigateToMainTask {

        /**
         * runBlocking blocks the calling thread until the widget check ends, even though invoke
         * suspends.
         */
        operator suspend fun invoke() {
            // Referencing the object forces its initialization before the check runs.
            NewsMelteVanHelper
            runBlocking { checkForUpMelteVan(true) }
        }
    }

    class ObserverWrapper(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Any Observer that is also a FunctionAdapter with an equal delegate counts as equal. Two
         * wrappers of the same function therefore match, and hashCode stays consistent with this.
         */
        override fun equals(other: Any?): Boolean {
            return other is Observer<*> &&
                    other is FunctionAdapter &&
                    getFunctionDelegate() == other.getFunctionDelegate()
        }

        override fun hashCode(): Int = getFunctionDelegate().hashCode()

    }
}
