/*
 * Builds the binding for the notification settings screen: a ScrollView root holding a card, a
 * container, header and footer texts, six setting item views, a font view and three switches.
 * inflate inflates the settings layout detached, attaches it to parent only when asked, and hands
 * the root to bind. bind looks up each id from R in a fixed order and either returns a binding
 * with every view set or throws, naming the first missing id. Callers use inflate when they have
 * only an inflater, and bind when the view tree already exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.R;
import com.telrenia.android.localnews.widget.TypeFaceFontView;
import com.telrenia.android.localnews.widget.VipNoticeSettingItemView;


public final class SettingsNoticeBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TypeFaceFontView fontView;

    @NonNull
    public final TextView header;

    @NonNull
    public final SwitchCompat switchOne;

    @NonNull
    public final SwitchCompat switchThree;

    @NonNull
    public final SwitchCompat switchTwo;

    @NonNull
    public final VipNoticeSettingItemView settingItemFive;

    @NonNull
    public final VipNoticeSettingItemView settingItemFour;

    @NonNull
    public final VipNoticeSettingItemView settingItemOne;

    @NonNull
    public final VipNoticeSettingItemView settingItemSix;

    @NonNull
    public final VipNoticeSettingItemView settingItemThree;

    @NonNull
    public final VipNoticeSettingItemView settingItemTwo;

    public SettingsNoticeBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView card,
            @NonNull ConstraintLayout container, @NonNull TextView header,
            @NonNull VipNoticeSettingItemView settingItemOne,
            @NonNull VipNoticeSettingItemView settingItemTwo,
            @NonNull VipNoticeSettingItemView settingItemThree,
            @NonNull VipNoticeSettingItemView settingItemFour,
            @NonNull VipNoticeSettingItemView settingItemFive,
            @NonNull VipNoticeSettingItemView settingItemSix,
            @NonNull TypeFaceFontView fontView, @NonNull SwitchCompat switchOne,
            @NonNull SwitchCompat switchTwo, @NonNull SwitchCompat switchThree,
            @NonNull TextView footer) {
        this.rootView = rootView;
        this.card = card;
        this.container = container;
        this.header = header;
        this.settingItemOne = settingItemOne;
        this.settingItemTwo = settingItemTwo;
        this.settingItemThree = settingItemThree;
        this.settingItemFour = settingItemFour;
        this.settingItemFive = settingItemFive;
        this.settingItemSix = settingItemSix;
        this.fontView = fontView;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.footer = footer;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Shorthand for a root with no parent: the view gets no parent-derived layout parameters and
     * is left for the caller to place.
     */
    @NonNull
    public static SettingsNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached and adding the view by hand keeps the return value as the inflated
        // ScrollView; with attachToRoot true, inflate would return parent instead, which bind
        // could not cast. A given parent still supplies the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_news_notification_settings, parent, false);
        // attachToParent true with a null parent fails at parent.addView with
        // NullPointerException, so callers that pass true must also pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with the
        // root already inside parent.
        return bind(root);
    }

    /** switchOne is switch_disturb, switchTwo switch_notification, switchThree switch_sound. */
    @NonNull
    public static SettingsNoticeBinding bind(@NonNull View rootView) {
        // Declared outside the block so that, after a break, it still holds the id that was not
        // found.
        int id;
        // Each break jumps past the return to the throw; the return is reached only if all
        // fourteen lookups found their view.
        missingId: {
            // Lookups follow this order, card first and footer last, so with several views absent
            // the message names the earliest one.
            id = R.id.card;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.setting_item_one;
            VipNoticeSettingItemView settingItemOne = ViewBindings.findChildViewById(rootView, id);
            if (settingItemOne == null) {
                break missingId;
            }
            id = R.id.setting_item_two;
            VipNoticeSettingItemView settingItemTwo = ViewBindings.findChildViewById(rootView, id);
            if (settingItemTwo == null) {
                break missingId;
            }
            id = R.id.setting_item_three;
            VipNoticeSettingItemView settingItemThree = ViewBindings.findChildViewById(rootView, id);
            if (settingItemThree == null) {
                break missingId;
            }
            id = R.id.setting_item_four;
            VipNoticeSettingItemView settingItemFour = ViewBindings.findChildViewById(rootView, id);
            if (settingItemFour == null) {
                break missingId;
            }
            id = R.id.setting_item_five;
            VipNoticeSettingItemView settingItemFive = ViewBindings.findChildViewById(rootView, id);
            if (settingItemFive == null) {
                break missingId;
            }
            id = R.id.setting_item_six;
            VipNoticeSettingItemView settingItemSix = ViewBindings.findChildViewById(rootView, id);
            if (settingItemSix == null) {
                break missingId;
            }
            id = R.id.font_view;
            TypeFaceFontView fontView = ViewBindings.findChildViewById(rootView, id);
            if (fontView == null) {
                break missingId;
            }
            id = R.id.switch_disturb;
            SwitchCompat switchOne = ViewBindings.findChildViewById(rootView, id);
            if (switchOne == null) {
                break missingId;
            }
            id = R.id.switch_notification;
            SwitchCompat switchTwo = ViewBindings.findChildViewById(rootView, id);
            if (switchTwo == null) {
                break missingId;
            }
            id = R.id.switch_sound;
            SwitchCompat switchThree = ViewBindings.findChildViewById(rootView, id);
            if (switchThree == null) {
                break missingId;
            }
            id = R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The ScrollView cast assumes the layout's root type; because it comes after all
            // lookups, a wrong root shows up as ClassCastException rather than as a missing-view
            // error.
            return new SettingsNoticeBinding((ScrollView) rootView, card, container, header,
                    settingItemOne, settingItemTwo, settingItemThree, settingItemFour,
                    settingItemFive, settingItemSix, fontView, switchOne, switchTwo, switchThree,
                    footer);
        }
        // getResourceName gives the package:type/entry form of the id, so a missing switch_sound
        // yields a message ending in id/switch_sound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
