package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar;
import com.telrenia.android.localnews.widget.webview.NestedScrollingContainer;
import com.telrenia.android.localnews.widget.webview.NestedScrollingNewsWebView;

import d5.a_2;

/**
 * Binding for the article web page. It holds a FrameLayout root, a NestedScrollingNewsWebView, a
 * NestedScrollingContainer, a StandaloneScrollBar, a RecyclerView, a ProgressBar, an overlay View
 * and further layouts and texts.
 */
public final class WebPageBinding implements a_2 {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final NestedScrollingContainer nestedContainer;

    @NonNull
    public final StandaloneScrollBar scrollBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View overlay;

    @NonNull
    public final NestedScrollingNewsWebView webView;

    /**
     * Arguments map one to one onto fields in declaration order. rootView and contentFrame are
     * both FrameLayout, divider and overlay are both View, and titleText and subtitleText are both
     * TextView, so a swap among these compiles silently.
     */
    public WebPageBinding(@NonNull FrameLayout rootView,
                          @NonNull FrameLayout contentFrame,
                          @NonNull View divider,
                          @NonNull RecyclerView list,
                          @NonNull LinearLayout container,
                          @NonNull ProgressBar progress,
                          @NonNull ConstraintLayout contentLayout,
                          @NonNull NestedScrollingContainer nestedContainer,
                          @NonNull StandaloneScrollBar scrollBar,
                          @NonNull TextView titleText,
                          @NonNull TextView subtitleText,
                          @NonNull View overlay,
                          @NonNull NestedScrollingNewsWebView webView) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.divider = divider;
        this.list = list;
        this.container = container;
        this.progress = progress;
        this.contentLayout = contentLayout;
        this.nestedContainer = nestedContainer;
        this.scrollBar = scrollBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.overlay = overlay;
        this.webView = webView;
    }

    /**
     * Returns the outer FrameLayout, never contentFrame or contentLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
