package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.telrenia.android.localnews.widget.TypeFaceFontView;
import com.telrenia.android.localnews.widget.VipNoticeSettingItemView;

import d5.a_2;

/**
 * The root is a ScrollView, not a ConstraintLayout. The ConstraintLayout is held separately as
 * container, so getRoot returns the scrolling view.
 */
public final class SettingsNoticeBinding implements a_2 {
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

    /**
     * Takes fifteen positional arguments: six VipNoticeSettingItemView in a row, then three
     * SwitchCompat. Same-typed neighbours can be swapped without a compile error. Switches are
     * passed One, Two, Three, while the fields are declared One, Three, Two, so only this
     * parameter order keeps them apart.
     */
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
}
