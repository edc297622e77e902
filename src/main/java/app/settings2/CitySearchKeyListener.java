/*
 * Runs a city search when Enter reaches the search input. The input text is trimmed on every key
 * event. The search only runs if the trimmed text is not empty and KtExtKt.isRecentAction returns
 * false.
 */
package app.settings2;

import android.view.KeyEvent;
import android.view.View;

import app.ui.binding.FeedSearchBinding;
import com.telrenia.android.localnews.ui.settings.CitySearchActivity;
import app.util2.KtExtKt;

public final class CitySearchKeyListener implements View.OnKeyListener {
    public final CitySearchActivity activity;

    public CitySearchKeyListener(CitySearchActivity citySearchActivity) {
        this.activity = citySearchActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        int i2 = CitySearchActivity.FROM_NONE;
        CitySearchActivity citySearchActivity = this.activity;
        String keyword = ((FeedSearchBinding) citySearchActivity.getBinding()).searchInput.getText().toString();
        // Example: input "  lyon " becomes "lyon"; input of only spaces becomes "" and fails the
        // length check below.
        String query = kotlin.text.StringsKt.trim(keyword).toString();
        // 66 is KeyEvent.KEYCODE_ENTER
        if (i == 66) {
            // An Enter key event on an empty or all-space box does nothing; isRecentAction can
            // also hold back a search the user did ask for.
            if ((query.length() > 0) && !KtExtKt.isRecentAction()) {
                citySearchActivity.searchCities(query);
            }
        }
        // Returning false leaves the event unconsumed, so the EditText and any other handler still
        // process the key.
        return false;
    }
}
