package adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvator.ads.optActualAd.nativeadrender.AdChoicesView;

/**
 * The container a native ad is shown in: a frame that knows its title, description and
 * call-to-action views, and the slots for the ad's media, icon, ad flag and ad choices. A network
 * adapter fills the texts and slots and registers the views for clicks.
 */
public class AdContainerView extends FrameLayout {
    private View titleView;
    private View descView;
    private View callToActionView;
    private ViewGroup mediaView;
    private ViewGroup adIconView;
    private TextView adFlagView;
    private AdChoicesView adChoicesView;

    public AdContainerView(Context context) {
        super(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getTitleView() { return titleView; }

    public void setTitleView(View titleView) { this.titleView = titleView; }

    public View getDescView() { return descView; }

    public void setDescView(View descView) { this.descView = descView; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View callToActionView) { this.callToActionView = callToActionView; }

    public ViewGroup getMediaView() { return mediaView; }

    public void setMediaView(ViewGroup mediaView) { this.mediaView = mediaView; }

    public ViewGroup getAdIconView() { return adIconView; }

    public void setAdIconView(ViewGroup adIconView) { this.adIconView = adIconView; }

    public TextView getAdFlagView() { return adFlagView; }

    public void setAdFlagView(TextView adFlagView) { this.adFlagView = adFlagView; }

    public AdChoicesView getAdChoicesView() { return adChoicesView; }

    public void setAdChoicesView(AdChoicesView adChoicesView) { this.adChoicesView = adChoicesView; }

    public void setTitle(CharSequence title) { setText(titleView, title); }

    public void setDesc(CharSequence desc) { setText(descView, desc); }

    public void setcallToActionViewText(CharSequence text) { setText(callToActionView, text); }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }
}
