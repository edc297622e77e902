package app.dispatch

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.media3.ui.c_2
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import y3.s_2

class HeadlinesClickListener(val outer: Any, val mid: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mid) {
            0 -> {
                val isRetry = v.tag as Boolean
                val fragment = outer as HeadlinesFragment
                if (isRetry) {
                    fragment.emptyState?.visibility = View.GONE
                    fragment.onPrepare()
                } else {
                    fragment.isLoaded = true
                    val context: Context = fragment.requireContext()
                    val intent = Intent(Settings.ACTION_WIRELESS_SETTINGS)
                    if (intent.resolveActivity(context.packageManager) != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                }
            }

            else -> {
                // Restores automatic track selection and updates the settings label.
                val controlView = (outer as c_2.a_2).`this$0$`
                val player = controlView.A0
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = controlView.A0.f()
                    controlView.A0.d(parameters.a().b(1).f(1).a())
                    val label = controlView.resources.getString(s_2.exo_track_selection_auto)
                    controlView.y.b[1] = label
                    controlView.D.dismiss()
                }
            }
        }
    }
}
