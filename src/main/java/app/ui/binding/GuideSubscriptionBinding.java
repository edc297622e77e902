/*
 * Holds typed references to the subscription guide's views, all supplied through the constructor,
 * and nothing here inflates or looks them up. Each field is final and public and is set once. The
 * root field is named root and is also returned by getRoot, typed there as plain View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;


/**
 * The subscription guide shown to new users (activity_new_guide_subscription); built by
 * NewGuideSubscriptionActivity.createBinding, which looks each view up.
 */
public final class GuideSubscriptionBinding implements ViewBinding {
    /**
     * Named root rather than rootView; getRoot returns it unchanged but widened to View.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final TextView buttonSkip;

    @NonNull
    public final MaterialButton buttonSubscribe;

    /**
     * The weekly and yearly plan cards share a type, so which card is which rests solely on
     * argument order.
     */
    @NonNull
    public final MaterialCardView layoutWeeklyVip;

    @NonNull
    public final MaterialCardView layoutYearlyVip;

    @NonNull
    public final TextView tagFreeTrial;

    @NonNull
    public final TextView textBecomeVipTitle;

    @NonNull
    public final TextView textFeature1;

    @NonNull
    public final TextView textFeature2;

    @NonNull
    public final TextView textFeature3;

    @NonNull
    public final TextView textLegalInfo;

    @NonNull
    public final TextView textSubtitle;

    @NonNull
    public final TextView textWeeklyVipPrice;

    @NonNull
    public final TextView textYearlyVipPrice;

    /**
     * Ten parameters are TextView, and root and bottomBar are both ConstraintLayout, so swapped
     * arguments compile; for example, passing the yearly price view before the weekly one would
     * store it in textWeeklyVipPrice.
     */
    public GuideSubscriptionBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout bottomBar,
            @NonNull TextView buttonSkip, @NonNull MaterialButton buttonSubscribe,
            @NonNull MaterialCardView layoutWeeklyVip, @NonNull MaterialCardView layoutYearlyVip,
            @NonNull TextView tagFreeTrial, @NonNull TextView textBecomeVipTitle,
            @NonNull TextView textFeature1, @NonNull TextView textFeature2,
            @NonNull TextView textFeature3, @NonNull TextView textLegalInfo,
            @NonNull TextView textSubtitle, @NonNull TextView textWeeklyVipPrice,
            @NonNull TextView textYearlyVipPrice) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.buttonSkip = buttonSkip;
        this.buttonSubscribe = buttonSubscribe;
        this.layoutWeeklyVip = layoutWeeklyVip;
        this.layoutYearlyVip = layoutYearlyVip;
        this.tagFreeTrial = tagFreeTrial;
        this.textBecomeVipTitle = textBecomeVipTitle;
        this.textFeature1 = textFeature1;
        this.textFeature2 = textFeature2;
        this.textFeature3 = textFeature3;
        this.textLegalInfo = textLegalInfo;
        this.textSubtitle = textSubtitle;
        this.textWeeklyVipPrice = textWeeklyVipPrice;
        this.textYearlyVipPrice = textYearlyVipPrice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
