/*
 * Holds typed references to a news list screen's views: list, refresh layout, empty-state pieces,
 * animation, ad container and back icon. There is no lookup method, so the caller finds each view
 * and passes it to the constructor. The fields are final once set. getRoot returns the root
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

public final class NewsListFragmentBinding
        implements ViewBinding {
    @androidx.annotation.NonNull
    public final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final FrameLayout adContainer;

    @androidx.annotation.NonNull
    public final LottieAnimationView animationView;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Holds a CommentItemBinding2 object rather than a view. It is the only field here not typed
     * as a View subclass.
     */
    @androidx.annotation.NonNull
    public final CommentItemBinding2 emptyState;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivBack;

    @androidx.annotation.NonNull
    public final AppCompatImageView ivNoDataIcon;

    @androidx.annotation.NonNull
    public final LinearLayout newsItemLayout;

    @androidx.annotation.NonNull
    public final LinearLayout noDataLayout;

    @androidx.annotation.NonNull
    public final TextView noDataText;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final SwipeRefreshLayout refreshLayout;

    /**
     * Declared as plain View, so a divider of any view class fits.
     */
    @androidx.annotation.NonNull
    public final View separator;

    /**
     * The parameter order differs from the field order. Same-typed pairs such as newsItemLayout
     * and noDataLayout, or ivBack and ivNoDataIcon, are told apart only by position, so a swap
     * still compiles.
     */
    public NewsListFragmentBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull LinearLayout newsItemLayout,
                                    @androidx.annotation.NonNull View separator, @androidx.annotation.NonNull LinearLayout noDataLayout, @androidx.annotation.NonNull ConstraintLayout contentLayout,
                                    @androidx.annotation.NonNull LottieAnimationView animationView, @androidx.annotation.NonNull FrameLayout adContainer,
                                    @androidx.annotation.NonNull AppCompatImageView ivBack,
                                    @androidx.annotation.NonNull AppCompatImageView ivNoDataIcon, @androidx.annotation.NonNull CommentItemBinding2 emptyState,
                                    @androidx.annotation.NonNull RecyclerView recyclerView,
                                    @androidx.annotation.NonNull SwipeRefreshLayout refreshLayout, @androidx.annotation.NonNull TextView noDataText) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.animationView = animationView;
        this.contentLayout = contentLayout;
        this.emptyState = emptyState;
        this.ivBack = ivBack;
        this.ivNoDataIcon = ivNoDataIcon;
        this.newsItemLayout = newsItemLayout;
        this.noDataLayout = noDataLayout;
        this.noDataText = noDataText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.separator = separator;
    }

    /**
     * Returns the first constructor argument, not contentLayout, even though both are
     * ConstraintLayouts.
     */
    @Override
    @androidx.annotation.NonNull
    public final View getRoot() {
        return rootView;
    }
}
