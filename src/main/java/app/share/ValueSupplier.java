/*
 * Computes one value or side effect on demand, picked by the kind given at construction, from a
 * target cast to the type that branch expects. Some kinds read launch data: activity-info JSON
 * from an intent, a longitude extra, a confirm string from dialog arguments, or a location source
 * name. Others act and return Unit, either reporting a click and launching a coroutine or
 * destroying an ad holder's native ad. Any kind without its own case, including 4, 6 and 9, ends
 * in the LocationSettingFragment branch.
 */
package app.share;

import android.content.Intent;
import android.os.BaseBundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.telrenia.android.localnews.model.reading.ReadingActivityBean;
import com.telrenia.android.localnews.network.rsp.PersonInfoDetail;
import com.telrenia.android.localnews.ui.dialog.CommonDialog;
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity;
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity;
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentVideoFragment;
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity;
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment;
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment;
import com.telrenia.android.localnews.ui.share.ShareAppActivity;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import adapter.EarthquakeViewModel;
import adapter.VideoPagerAdapter;
import app.callbacks3.ActionLambda;
import app.media.ReportHeaderSubmit;
import home.NewsViewModel;
import ads3.RenderViewWrapper;
import coroutine.CoroutineLauncher;
import coroutines.DispatcherPool;
import app.json.JsonUtils;
import app.util2.AnalyticsReporter;
import app.util2.NewsCoroutines;

/**
 * Left out of the merged class (kinds nothing in the tree constructs, whose bodies reach members
 * that exist nowhere here): 4 and 6 (EarthquakeViewModel.c()), 9 (the hot word retry job as a
 * compiled coroutine in viewModelScope).
 *
 * Returns a value or performs an action, chosen by kind. The target must be the type that kind
 * casts to.
 */
public final class ValueSupplier implements Function0 {

    public final int kind;
    public final Object target;

    public ValueSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // from stays null unless the default branch finds an EX_KEY_FROM argument.
        String from = null;
        Object target = this.target;
        switch (this.kind) {
            case 0:
                int shareIndex = ShareAppActivity.DEFAULT_INDEX;
                ShareAppActivity activity = (ShareAppActivity) target;
                // A missing extra gives null here, and that null goes straight to
                // JsonUtils.fromJson.
                String activityInfo = activity.getIntent().getStringExtra("EXTRA_KEY_ACTIVITY_INFO");
                return (ReadingActivityBean) JsonUtils.fromJson(activityInfo, ReadingActivityBean.class);
            case 1:
                return PersonInfoDetail.parse((String) target);
            case 2:
                int eventIndex = EventNewsListActivity.DEFAULT_INDEX;
                Intent intent = ((EventNewsListActivity) target).getIntent();
                // With no intent the longitude is 0.0, the same as when KEY_LON is absent. The
                // double is then boxed again as the Object return value.
                return (intent == null ? Double.valueOf(0.0) : Double.valueOf(intent.getDoubleExtra("KEY_LON", 0.0))).doubleValue();
            case 3:
                int mapIndex = ZalveVanActivity.DEFAULT_INDEX;
                // Builds a MapCallback as an inner instance tied to this ZalveVanActivity.
                return ((ZalveVanActivity) target).new MapCallback();
            case 5:
                int mediaType = MediaHomeActivity.DEFAULT_TYPE;
                MediaHomeActivity mediaHomeActivity = (MediaHomeActivity) target;
                AnalyticsReporter.instance.log("ReportAva_Click", "From", "MediaDetail");
                // Runs ReportHeaderSubmit in the activity's lifecycle scope, so the job is
                // cancelled when that lifecycle is destroyed. The two nulls and 3 pass unchanged
                // to CoroutineLauncher.launch.
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(mediaHomeActivity), null, null, new ReportHeaderSubmit(mediaHomeActivity, null), 3);
                return Unit.INSTANCE;
            case 7:
                VideoPagerAdapter.AdViewHolder adViewHolder = (VideoPagerAdapter.AdViewHolder) target;
                RenderViewWrapper renderViewWrapper = adViewHolder.getNativeAd();
                if (renderViewWrapper != null) {
                    renderViewWrapper.destroy();
                }
                // The reference is cleared even when it was already null, so a second call finds
                // nothing to destroy.
                adViewHolder.setNativeAd(null);
                return Unit.INSTANCE;
            case 8:
                BaseBundle arguments = ((CommonDialog) target).getArguments();
                if (arguments != null) {
                    // Returns null when arg_confirm is absent, the same as when there are no
                    // arguments at all.
                    return arguments.getString("arg_confirm");
                }
                return null;
            default:
                BaseBundle arguments2 = ((LocationSettingFragment) target).getArguments();
                if (arguments2 != null) {
                    from = arguments2.getString("EX_KEY_FROM");
                }
                // valueOf throws IllegalArgumentException for a name matching no LocationSource
                // constant, so only a missing argument reaches the fallback.
                LocationSettingFragment.LocationSource source = from != null ? LocationSettingFragment.LocationSource.valueOf(from) : null;
                if (source == null) {
                    // For example, a fragment opened without EX_KEY_FROM gets Located_City.
                    return LocationSettingFragment.LocationSource.Located_City;
                }
                return source;
        }
    }
}
