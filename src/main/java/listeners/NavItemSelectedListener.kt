package listeners

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.telrenia.android.localnews.ui.MainActivity

/**
 * MainActivity's bottom tabs: a tapped tab is shown (MainActivity.switchNavTab), and a tap on the
 * tab already shown asks it to refresh. The tab counts as selected when switchNavTab knows its id.
 */
class NavItemSelectedListener(private val activity: MainActivity, private val kind: Int) :
    NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        activity.switchNavTab(item.itemId, true)
}
