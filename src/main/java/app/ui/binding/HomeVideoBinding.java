/*
 * Inflates the video home screen layout, whose root is a SwipeRefreshLayout, and gathers its
 * banner, cover, empty-state, content, title and pager views into final fields. inflate looks each
 * view up in a fixed order through nested checks and, on the first absent one, throws a
 * NullPointerException whose message carries that view's resource name. rootView and refreshLayout
 * end up as the same object, so refresh calls may go through either.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.telrenia.android.localnews.ui.ad.BannerAdContainer;

import app.resource.LayoutRes;
import resource.ResourceIds;

public final class HomeVideoBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final BannerAdContainer bannerAdContainer;

  @NonNull
  public final ConstraintLayout bannerLayout;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final MaterialButton mbView;

  @NonNull
  public final LinearLayout newsContent;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * llEmpty and newsContent share the LinearLayout type, as rootView and refreshLayout share
   * SwipeRefreshLayout, so a swapped pair compiles; inflate passes the same view for both
   * SwipeRefreshLayout slots.
   */
  public HomeVideoBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull BannerAdContainer bannerAdContainer, @NonNull ConstraintLayout bannerLayout,
      @NonNull ShapeableImageView ivCover, @NonNull LinearLayout llEmpty,
      @NonNull MaterialButton mbView, @NonNull LinearLayout newsContent,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView tvTitle,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bannerAdContainer = bannerAdContainer;
    this.bannerLayout = bannerLayout;
    this.ivCover = ivCover;
    this.llEmpty = llEmpty;
    this.mbView = mbView;
    this.newsContent = newsContent;
    this.refreshLayout = refreshLayout;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeVideoBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // There is no attachToParent flag: parent only lends layout params and the view is never added
    // to it, so the caller adds getRoot itself; a null parent inflates without params.
    View view = inflater.inflate(LayoutRes.fragment_home_video, parent, false);
    // id always holds the id of the lookup in progress, so when a check fails the id reaching the
    // throw below is the first missing view's; a missing banner_ad, for example, reports banner_ad
    // without looking further.
    int id = ResourceIds.banner_ad;
    BannerAdContainer bannerAd = ViewBindings.findChildViewById(view, id);
    if (bannerAd != null) {
      id = ResourceIds.banner_layout;
      ConstraintLayout bannerLayout = ViewBindings.findChildViewById(view, id);
      if (bannerLayout != null) {
        id = ResourceIds.iv_cover;
        ShapeableImageView ivCover = ViewBindings.findChildViewById(view, id);
        if (ivCover != null) {
          id = ResourceIds.ll_empty;
          LinearLayout llEmpty = ViewBindings.findChildViewById(view, id);
          if (llEmpty != null) {
            id = ResourceIds.mb_view;
            MaterialButton mbView = ViewBindings.findChildViewById(view, id);
            if (mbView != null) {
              id = ResourceIds.news_content;
              LinearLayout newsContent = ViewBindings.findChildViewById(view, id);
              if (newsContent != null) {
                // No lookup for the refresh layout: the inflated root itself is cast, so a root of
                // another type throws ClassCastException here, and rootView and refreshLayout
                // share one instance.
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
                id = ResourceIds.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(view, id);
                if (tvTitle != null) {
                  id = ResourceIds.view_pager;
                  ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
                  if (viewPager != null) {
                    return new HomeVideoBinding((SwipeRefreshLayout) view, bannerAd, bannerLayout, ivCover, llEmpty, mbView, newsContent, refreshLayout, tvTitle, viewPager);
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName throws Resources.NotFoundException instead when id has no resource name.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
