package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.telrenia.android.localnews.R;

/** Binding of layout dialog_add_top_news_widget_tip: one field per view with an id. */
public final class DialogAddTopNewsWidgetTipBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final com.google.android.material.imageview.ShapeableImageView actionClose;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  @NonNull
  public final androidx.cardview.widget.CardView cardView;

  @NonNull
  public final android.widget.RelativeLayout layoutNews;

  @NonNull
  public final android.widget.ImageView ivNoData;

  @NonNull
  public final android.widget.ImageView ivWeather;

  @NonNull
  public final android.widget.ListView listView;

  @NonNull
  public final android.widget.LinearLayout llNoData;

  @NonNull
  public final android.widget.LinearLayout rlContent;

  @NonNull
  public final android.widget.TextView tvAppName;

  @NonNull
  public final android.widget.TextView tvLoadingTip;

  @NonNull
  public final android.widget.TextView tvLocation;

  @NonNull
  public final android.widget.TextView tvNoData;

  @NonNull
  public final android.widget.TextView tvTemUnit;

  @NonNull
  public final android.widget.TextView tvTemValue;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout newsContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvAdd;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvMore;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWidgetDec;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvWidgetTitle;

  public DialogAddTopNewsWidgetTipBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull com.google.android.material.imageview.ShapeableImageView actionClose, @NonNull com.google.android.material.card.MaterialCardView card, @NonNull androidx.cardview.widget.CardView cardView, @NonNull android.widget.RelativeLayout layoutNews, @NonNull android.widget.ImageView ivNoData, @NonNull android.widget.ImageView ivWeather, @NonNull android.widget.ListView listView, @NonNull android.widget.LinearLayout llNoData, @NonNull android.widget.LinearLayout rlContent, @NonNull android.widget.TextView tvAppName, @NonNull android.widget.TextView tvLoadingTip, @NonNull android.widget.TextView tvLocation, @NonNull android.widget.TextView tvNoData, @NonNull android.widget.TextView tvTemUnit, @NonNull android.widget.TextView tvTemValue, @NonNull androidx.constraintlayout.widget.ConstraintLayout newsContent, @NonNull androidx.appcompat.widget.AppCompatTextView tvAdd, @NonNull androidx.appcompat.widget.AppCompatTextView tvMore, @NonNull androidx.appcompat.widget.AppCompatTextView tvWidgetDec, @NonNull androidx.appcompat.widget.AppCompatTextView tvWidgetTitle) {
    this.rootView = rootView;
    this.actionClose = actionClose;
    this.card = card;
    this.cardView = cardView;
    this.layoutNews = layoutNews;
    this.ivNoData = ivNoData;
    this.ivWeather = ivWeather;
    this.listView = listView;
    this.llNoData = llNoData;
    this.rlContent = rlContent;
    this.tvAppName = tvAppName;
    this.tvLoadingTip = tvLoadingTip;
    this.tvLocation = tvLocation;
    this.tvNoData = tvNoData;
    this.tvTemUnit = tvTemUnit;
    this.tvTemValue = tvTemValue;
    this.newsContent = newsContent;
    this.tvAdd = tvAdd;
    this.tvMore = tvMore;
    this.tvWidgetDec = tvWidgetDec;
    this.tvWidgetTitle = tvWidgetTitle;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddTopNewsWidgetTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddTopNewsWidgetTipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_top_news_widget_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddTopNewsWidgetTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_close;
      com.google.android.material.imageview.ShapeableImageView actionClose = ViewBindings.findChildViewById(rootView, id);
      if (actionClose == null) {
        break missingId;
      }
      id = R.id.card;
      com.google.android.material.card.MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }
      id = R.id.card_view;
      androidx.cardview.widget.CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.layout_news;
      android.widget.RelativeLayout layoutNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutNews == null) {
        break missingId;
      }
      id = R.id.iv_no_data;
      android.widget.ImageView ivNoData = ViewBindings.findChildViewById(rootView, id);
      if (ivNoData == null) {
        break missingId;
      }
      id = R.id.iv_weather;
      android.widget.ImageView ivWeather = ViewBindings.findChildViewById(rootView, id);
      if (ivWeather == null) {
        break missingId;
      }
      id = R.id.list_view;
      android.widget.ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }
      id = R.id.ll_no_data;
      android.widget.LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }
      id = R.id.rl_content;
      android.widget.LinearLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }
      id = R.id.tv_app_name;
      android.widget.TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }
      id = R.id.tv_loading_tip;
      android.widget.TextView tvLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingTip == null) {
        break missingId;
      }
      id = R.id.tv_location;
      android.widget.TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }
      id = R.id.tv_no_data;
      android.widget.TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }
      id = R.id.tv_tem_unit;
      android.widget.TextView tvTemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTemUnit == null) {
        break missingId;
      }
      id = R.id.tv_tem_value;
      android.widget.TextView tvTemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTemValue == null) {
        break missingId;
      }
      id = R.id.news_content;
      androidx.constraintlayout.widget.ConstraintLayout newsContent = ViewBindings.findChildViewById(rootView, id);
      if (newsContent == null) {
        break missingId;
      }
      id = R.id.tv_add;
      androidx.appcompat.widget.AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }
      id = R.id.tv_more;
      androidx.appcompat.widget.AppCompatTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }
      id = R.id.tv_widget_dec;
      androidx.appcompat.widget.AppCompatTextView tvWidgetDec = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetDec == null) {
        break missingId;
      }
      id = R.id.tv_widget_title;
      androidx.appcompat.widget.AppCompatTextView tvWidgetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWidgetTitle == null) {
        break missingId;
      }
      return new DialogAddTopNewsWidgetTipBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, actionClose, card, cardView, layoutNews, ivNoData, ivWeather, listView, llNoData, rlContent, tvAppName, tvLoadingTip, tvLocation, tvNoData, tvTemUnit, tvTemValue, newsContent, tvAdd, tvMore, tvWidgetDec, tvWidgetTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
