/*
 * Wraps several small producers behind Kotlin's Function0. The constructor captures a target
 * object and an integer kind. invoke() casts the target to the type that kind expects and builds
 * or reads a value from it: a new view or view binding, an argument or intent value, a DAO, a
 * listener or a started view model. Action-only kinds return Unit. No field holds a result, so
 * every invoke() repeats its branch, and a target of the wrong type fails with ClassCastException
 * at the cast.
 */
package app.callbacks5;

import app.callbacks3.DeferredValue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.telrenia.android.localnews.db.NewsDb_Impl;
import com.telrenia.android.localnews.ui.base.NewsVideoListFragment;
import com.telrenia.android.localnews.ui.dialog.AddZalveVanWidgetTipDialog;
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment;
import com.telrenia.android.localnews.ui.maps.EventNewsListFragment;
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment;
import com.telrenia.android.localnews.ui.news.top.TopNewsFragment;
import com.telrenia.android.localnews.ui.push.HistoryTodayNewsPushActivity;
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity;
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment;
import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import adapter.EarthquakeViewModel;

import app.news.db.ReadingReportsDaoImpl;
import app.resource.LayoutRes;
import resource.ResourceIds;
import app.ui.binding.CardInfoBinding;
import app.util2.KtExtKt;

// Creates views, bindings and helpers for the captured target, chosen by kind.
// Left out of the merged class (nothing in the tree builds them, and their bodies reach members that
// exist nowhere here): kind 4 (another version's MyContentCommentNorFragment, which stays out of the
// build) and kind 7 (SearchMediasFragment's view model refresh(), which SearchViewModel lacks).
public final class ViewFactoryFunction implements Function0 {
    /**
     * Selects the switch branch in invoke(); any value other than 0–3, 5, 6 and 8–11, including
     * negatives, falls to the default branch, which expects a LocalSettingActivity.
     */
    public final int kind;

    /**
     * The object the chosen branch casts and works on; its required type follows from kind, e.g.
     * kind 9 needs a NewsDb_Impl and kind 0 a StandaloneScrollBar.
     */
    public final Object target;

    public ViewFactoryFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Used only by the default branch, where it is assigned inside the intent null check.
        String stringExtra;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // Kind 0 returns a new, empty FrameLayout built with the scroll bar's context; it
                // is not attached to any parent here.
                return new FrameLayout(((StandaloneScrollBar) obj).getContext());
            case 1:
                HeadlinesFragment headlinesFragment = (HeadlinesFragment) obj;
                // Copies the fragment's own page index into its view model before returning Unit.
                headlinesFragment.getViewModel().setPageIndex(headlinesFragment.getPageIndex());
                return Unit.INSTANCE;
            case 2:
                Bundle arguments = ((EventNewsListFragment) obj).getArguments();
                // With no arguments bundle the result is 0.0; Bundle.getDouble also yields 0.0
                // when the bundle exists but lacks KEY_LAT, so both cases look the same to the
                // caller.
                return Double.valueOf(arguments != null ? arguments.getDouble("KEY_LAT") : 0.0d);
            case 3:
                // Kind 3 ignores the target entirely and only returns Unit.
                return Unit.INSTANCE;
            case 5:
                // The DeferredValue captures the fragment with kind 3 and is handed to the view
                // model together with the tag string.
                EarthquakeViewModel reactionViewModel = new EarthquakeViewModel("MyContentCommentFragment", new DeferredValue((UserReactionAndPostFragment) obj, 3), null);
                // load() is the listener's start() (the compiled loaders' c()).
                reactionViewModel.start();
                // Returned only after start() has run, so the caller gets a view model that has
                // already begun loading.
                return reactionViewModel;
            case 6:
                ((NewsVideoListFragment) obj).refreshData();
                return Unit.INSTANCE;
            case 8:
                // The returned listener is bound to the captured fragment.
                return new TopNewsFragment.ScrollStateListener((TopNewsFragment) obj);
            case 9:
                // Builds a new DAO over the given database instance on each call.
                return new ReadingReportsDaoImpl((NewsDb_Impl) obj);
            case 10:
                Bundle arguments2 = ((AddZalveVanWidgetTipDialog) obj).getArguments();
                // The fallback 1 applies only when there is no bundle; a bundle without the key
                // makes getInt return 0, so, e.g., empty arguments give 0, not 1.
                return Integer.valueOf(arguments2 != null ? arguments2.getInt("EX_KEY_CUR_REPORT_TYPE") : 1);
            case 11:
                // Inflated with no parent and attachToRoot false, so the returned binding's root
                // is detached and the caller must attach it.
                View viewInflate = ((HistoryTodayNewsPushActivity) obj).getLayoutInflater().inflate(LayoutRes.activity_history_today_push, null, false);
                // viewId always holds the ID currently being looked up, so the exception below can
                // name the first view that was not found.
                int viewId = ResourceIds.cv_history_today;
                CardView cardView = ViewBindings.findChildViewById(viewInflate, viewId);
                if (cardView != null) {
                    viewId = ResourceIds.iv_close;
                    AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(viewInflate, viewId);
                    if (appCompatImageView != null) {
                        viewId = ResourceIds.iv_cover;
                        AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(viewInflate, viewId);
                        if (appCompatImageView2 != null) {
                            // The inflated root must be a LinearLayout; it is passed twice to the
                            // binding, once as root and once as a layout field.
                            LinearLayout linearLayout = (LinearLayout) viewInflate;
                            viewId = ResourceIds.tv_news_content;
                            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(viewInflate, viewId);
                            if (appCompatTextView != null) {
                                viewId = ResourceIds.tv_news_title;
                                AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(viewInflate, viewId);
                                if (appCompatTextView2 != null) {
                                    viewId = ResourceIds.tv_title;
                                    AppCompatTextView appCompatTextView3 = ViewBindings.findChildViewById(viewInflate, viewId);
                                    if (appCompatTextView3 != null) {
                                        return new CardInfoBinding(linearLayout, cardView, appCompatImageView, appCompatImageView2, linearLayout, appCompatTextView, appCompatTextView2, appCompatTextView3);
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null; e.g. if iv_cover is absent, viewId
                // still holds iv_cover and the message carries its resource name.
                throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(viewId)));
            default:
                // Default branch: reads which location source opened the settings screen.
                Intent intent = ((LocalSettingActivity) obj).getIntent();
                if (intent != null && (stringExtra = intent.getStringExtra("EX_KEY_FROM")) != null) {
                    // valueOf needs an exact constant name; any other non-null extra throws
                    // IllegalArgumentException, which is not caught here.
                    LocationSettingFragment.LocationSource locationSource = LocationSettingFragment.LocationSource.valueOf(stringExtra);
                    if (locationSource != null) {
                        return locationSource;
                    }
                }
                // Used when the activity has no intent or the intent has no EX_KEY_FROM extra.
                return LocationSettingFragment.LocationSource.Located_City;
        }
    }
}
