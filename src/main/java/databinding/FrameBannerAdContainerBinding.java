package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the banner slot's layout (banner_ad_view): the root column (adContent), its top and
 * bottom lines and the frame the ad is shown in (rlAd). BannerAdContainer finds the views and
 * builds it.
 */
public final class FrameBannerAdContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayout adContent;

    @NonNull
    public final View line;

    @NonNull
    public final View lineBottom;

    @NonNull
    public final FrameLayout rlAd;

    public FrameBannerAdContainerBinding(@NonNull LinearLayout root, @NonNull LinearLayout adContent,
            @NonNull View line, @NonNull View lineBottom, @NonNull FrameLayout rlAd) {
        this.root = root;
        this.adContent = adContent;
        this.line = line;
        this.lineBottom = lineBottom;
        this.rlAd = rlAd;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
