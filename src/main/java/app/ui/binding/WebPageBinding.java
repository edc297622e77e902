package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telrenia.android.localnews.widget.scrollbar.StandaloneScrollBar;
import com.telrenia.android.localnews.widget.webview.NestedScrollingContainer;
import com.telrenia.android.localnews.widget.webview.NestedScrollingNewsWebView;


/**
 * Binding for the article web page. It holds a FrameLayout root, a NestedScrollingNewsWebView, a
 * NestedScrollingContainer, a StandaloneScrollBar, a RecyclerView, a ProgressBar, an overlay View
 * and further layouts and texts.
 */
public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout clWeb;

    @NonNull
    public final View line;

    @NonNull
    public final RecyclerView listContent;

    @NonNull
    public final LinearLayout llContact;

    @NonNull
    public final ProgressBar loadBar;

    @NonNull
    public final ConstraintLayout loadLayout;

    @NonNull
    public final NestedScrollingContainer scrollView;

    @NonNull
    public final StandaloneScrollBar scrollbar;

    @NonNull
    public final TextView tvActionDesc;

    @NonNull
    public final TextView tvActionTip;

    @NonNull
    public final View viewCover;

    @NonNull
    public final NestedScrollingNewsWebView webView;

    /**
     * The part of the page below the web view, which the detail reports as seen once it shows.
     */
    @NonNull
    public final View layoutBottom;

    /**
     * Arguments map one to one onto fields in declaration order. rootView and clWeb are
     * both FrameLayout, line and viewCover are both View, and tvActionDesc and tvActionTip are both
     * TextView, so a swap among these compiles silently.
     */
    public WebPageBinding(@NonNull FrameLayout rootView,
                          @NonNull FrameLayout clWeb,
                          @NonNull View line,
                          @NonNull RecyclerView listContent,
                          @NonNull LinearLayout llContact,
                          @NonNull ProgressBar loadBar,
                          @NonNull ConstraintLayout loadLayout,
                          @NonNull NestedScrollingContainer scrollView,
                          @NonNull StandaloneScrollBar scrollbar,
                          @NonNull TextView tvActionDesc,
                          @NonNull TextView tvActionTip,
                          @NonNull View viewCover,
                          @NonNull NestedScrollingNewsWebView webView) {
        this.rootView = rootView;
        this.clWeb = clWeb;
        this.line = line;
        this.listContent = listContent;
        this.llContact = llContact;
        this.loadBar = loadBar;
        this.loadLayout = loadLayout;
        this.scrollView = scrollView;
        this.scrollbar = scrollbar;
        this.tvActionDesc = tvActionDesc;
        this.tvActionTip = tvActionTip;
        this.viewCover = viewCover;
        this.webView = webView;
        // GUESS: the tree holds no body for this; only its call site (this layout has no separate
        // bottom layout: the part below the page is the paragraph list)
        this.layoutBottom = listContent;
    }

    /**
     * Returns the outer FrameLayout, never clWeb or loadLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
