/*
 * Maps the checked radio button to a language code and asks the view model to switch the app
 * language. rb_en gives "en", rb_fr gives "fr", and any other id gives "es". A change is only
 * requested when the chosen code differs from LanguageManager's current user language. In that
 * case the loading indicator is shown first.
 */
package app.settings2;

import android.widget.RadioGroup;

import com.telrenia.android.localnews.ui.settings.SelectLanguageActivity;
import app.locale.LanguageManager;
import resource.ResourceIds;
import dispatch.UserInfoViewModel;

public final class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final SelectLanguageActivity activity;

    public LanguageRadioListener(SelectLanguageActivity selectLanguageActivity) {
        this.activity = selectLanguageActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        int i2 = SelectLanguageActivity.ZERO_VALUE;
        SelectLanguageActivity selectLanguageActivity = this.activity;
        // Example: rb_fr checked while the user language is "en" calls showLoading, then
        // updateAppLanguage("fr"); with "fr" already set, nothing happens.
        if (i == ResourceIds.rb_en) {
            if (!LanguageManager.INSTANCE.getUserLanguage().equals("en")) {
                selectLanguageActivity.showLoading();
                ((UserInfoViewModel) selectLanguageActivity.getViewModel()).updateAppLanguage("en");
            }
        } else if (i == ResourceIds.rb_fr) {
            if (!LanguageManager.INSTANCE.getUserLanguage().equals("fr")) {
                selectLanguageActivity.showLoading();
                ((UserInfoViewModel) selectLanguageActivity.getViewModel()).updateAppLanguage("fr");
            }
        } else if (!LanguageManager.INSTANCE.getUserLanguage().equals("es")) {
            selectLanguageActivity.showLoading();
            ((UserInfoViewModel) selectLanguageActivity.getViewModel()).updateAppLanguage("es");
        }
    }
}
