/*
 * Holds a FrameLayout root and 64 child views: cards, icons, thumbnails, panels, lists, a scroll
 * view, a switch, texts, a ticker and a pager. There is no bind or inflate method, so whoever
 * builds it must find each view and pass it to the constructor in the declared order. The
 * constructor only stores its arguments and getRoot returns the root, so the fields stay fixed for
 * the binding's life.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.robinhood.ticker.TickerView;

public final class HomeLayoutBinding implements ViewBinding {
    /**
     * The outermost view, returned unchanged by getRoot.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The three cards are the constructor's second to fourth parameters, right after the root.
     */
    @NonNull
    public final CardView cardOne;

    @NonNull
    public final CardView cardTwo;

    @NonNull
    public final CardView cardThree;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View divider;

    /**
     * icon1 to icon12 run unbroken; counting the root as the first parameter, icon1 is sixth and
     * icon12 is seventeenth.
     */
    @NonNull
    public final AppCompatImageView icon1;

    @NonNull
    public final AppCompatImageView icon2;

    @NonNull
    public final AppCompatImageView icon3;

    @NonNull
    public final AppCompatImageView icon4;

    @NonNull
    public final AppCompatImageView icon5;

    @NonNull
    public final AppCompatImageView icon6;

    @NonNull
    public final AppCompatImageView icon7;

    @NonNull
    public final AppCompatImageView icon8;

    @NonNull
    public final AppCompatImageView icon9;

    @NonNull
    public final AppCompatImageView icon10;

    @NonNull
    public final AppCompatImageView icon11;

    @NonNull
    public final AppCompatImageView icon12;

    /**
     * This ConstraintLayout sits between icon12 and icon13 in the parameter list, so icon13 is
     * nineteenth, not eighteenth.
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * icon13 is also assigned after container in the constructor, which keeps field, parameter and
     * assignment order the same.
     */
    @NonNull
    public final AppCompatImageView icon13;

    /**
     * ShapeableImageView is the Material image view; thumbnail1 to thumbnail7 are parameters
     * twenty to twenty-six.
     */
    @NonNull
    public final ShapeableImageView thumbnail1;

    @NonNull
    public final ShapeableImageView thumbnail2;

    @NonNull
    public final ShapeableImageView thumbnail3;

    @NonNull
    public final ShapeableImageView thumbnail4;

    @NonNull
    public final ShapeableImageView thumbnail5;

    @NonNull
    public final ShapeableImageView thumbnail6;

    @NonNull
    public final ShapeableImageView thumbnail7;

    /**
     * In parameter order linearTop is twenty-seventh, panel1 to panel7 follow it, and linearBottom
     * is thirty-fifth.
     */
    @NonNull
    public final LinearLayout linearTop;

    @NonNull
    public final ConstraintLayout panel1;

    @NonNull
    public final ConstraintLayout panel2;

    @NonNull
    public final ConstraintLayout panel3;

    @NonNull
    public final ConstraintLayout panel4;

    @NonNull
    public final ConstraintLayout panel5;

    @NonNull
    public final ConstraintLayout panel6;

    @NonNull
    public final ConstraintLayout panel7;

    @NonNull
    public final LinearLayout linearBottom;

    /**
     * recyclerMain, recyclerSecond and recyclerThird share one type but are separated by
     * scrollView and switchToggle, so recyclerMain is thirty-sixth and recyclerSecond
     * thirty-ninth.
     */
    @NonNull
    public final RecyclerView recyclerMain;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * A SwitchCompat; nothing here sets its checked state or a listener, so it keeps whatever
     * state it already had when passed in.
     */
    @NonNull
    public final SwitchCompat switchToggle;

    @NonNull
    public final RecyclerView recyclerSecond;

    @NonNull
    public final RecyclerView recyclerThird;

    /**
     * text1 to text16 are parameters forty-one to fifty-six; all are AppCompatTextView, so two
     * swapped arguments still compile and bind the wrong view without any error.
     */
    @NonNull
    public final AppCompatTextView text1;

    @NonNull
    public final AppCompatTextView text2;

    @NonNull
    public final AppCompatTextView text3;

    @NonNull
    public final AppCompatTextView text4;

    @NonNull
    public final AppCompatTextView text5;

    @NonNull
    public final AppCompatTextView text6;

    @NonNull
    public final AppCompatTextView text7;

    @NonNull
    public final AppCompatTextView text8;

    @NonNull
    public final AppCompatTextView text9;

    @NonNull
    public final AppCompatTextView text10;

    @NonNull
    public final AppCompatTextView text11;

    @NonNull
    public final AppCompatTextView text12;

    @NonNull
    public final AppCompatTextView text13;

    @NonNull
    public final AppCompatTextView text14;

    @NonNull
    public final AppCompatTextView text15;

    @NonNull
    public final AppCompatTextView text16;

    /**
     * The TickerView from the imported ticker library breaks the run of texts at parameter
     * fifty-seven, so text17 is fifty-eighth rather than fifty-seventh.
     */
    @NonNull
    public final TickerView ticker;

    @NonNull
    public final AppCompatTextView text17;

    @NonNull
    public final AppCompatTextView text18;

    @NonNull
    public final AppCompatTextView text19;

    @NonNull
    public final AppCompatTextView text20;

    @NonNull
    public final AppCompatTextView text21;

    @NonNull
    public final AppCompatTextView text22;

    @NonNull
    public final AppCompatTextView text23;

    /**
     * The ViewPager2 is the last parameter, the sixty-fifth; no adapter is set here.
     */
    @NonNull
    public final ViewPager2 pager;

    public HomeLayoutBinding(@NonNull FrameLayout rootView, @NonNull CardView cardOne,
            @NonNull CardView cardTwo, @NonNull CardView cardThree, @NonNull View divider,
            @NonNull AppCompatImageView icon1, @NonNull AppCompatImageView icon2,
            @NonNull AppCompatImageView icon3, @NonNull AppCompatImageView icon4,
            @NonNull AppCompatImageView icon5, @NonNull AppCompatImageView icon6,
            @NonNull AppCompatImageView icon7, @NonNull AppCompatImageView icon8,
            @NonNull AppCompatImageView icon9, @NonNull AppCompatImageView icon10,
            @NonNull AppCompatImageView icon11, @NonNull AppCompatImageView icon12,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView icon13,
            @NonNull ShapeableImageView thumbnail1, @NonNull ShapeableImageView thumbnail2,
            @NonNull ShapeableImageView thumbnail3, @NonNull ShapeableImageView thumbnail4,
            @NonNull ShapeableImageView thumbnail5, @NonNull ShapeableImageView thumbnail6,
            @NonNull ShapeableImageView thumbnail7, @NonNull LinearLayout linearTop,
            @NonNull ConstraintLayout panel1, @NonNull ConstraintLayout panel2,
            @NonNull ConstraintLayout panel3, @NonNull ConstraintLayout panel4,
            @NonNull ConstraintLayout panel5, @NonNull ConstraintLayout panel6,
            @NonNull ConstraintLayout panel7, @NonNull LinearLayout linearBottom,
            @NonNull RecyclerView recyclerMain, @NonNull NestedScrollView scrollView,
            @NonNull SwitchCompat switchToggle, @NonNull RecyclerView recyclerSecond,
            @NonNull RecyclerView recyclerThird, @NonNull AppCompatTextView text1,
            @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
            @NonNull AppCompatTextView text4, @NonNull AppCompatTextView text5,
            @NonNull AppCompatTextView text6, @NonNull AppCompatTextView text7,
            @NonNull AppCompatTextView text8, @NonNull AppCompatTextView text9,
            @NonNull AppCompatTextView text10, @NonNull AppCompatTextView text11,
            @NonNull AppCompatTextView text12, @NonNull AppCompatTextView text13,
            @NonNull AppCompatTextView text14, @NonNull AppCompatTextView text15,
            @NonNull AppCompatTextView text16, @NonNull TickerView ticker,
            @NonNull AppCompatTextView text17, @NonNull AppCompatTextView text18,
            @NonNull AppCompatTextView text19, @NonNull AppCompatTextView text20,
            @NonNull AppCompatTextView text21, @NonNull AppCompatTextView text22,
            @NonNull AppCompatTextView text23, @NonNull ViewPager2 pager) {
        // Assignments follow parameter order; since every field is final, each must be assigned
        // exactly once here or the class will not compile.
        this.rootView = rootView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.cardThree = cardThree;
        this.divider = divider;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.icon8 = icon8;
        this.icon9 = icon9;
        this.icon10 = icon10;
        this.icon11 = icon11;
        this.icon12 = icon12;
        this.container = container;
        this.icon13 = icon13;
        this.thumbnail1 = thumbnail1;
        this.thumbnail2 = thumbnail2;
        this.thumbnail3 = thumbnail3;
        this.thumbnail4 = thumbnail4;
        this.thumbnail5 = thumbnail5;
        this.thumbnail6 = thumbnail6;
        this.thumbnail7 = thumbnail7;
        this.linearTop = linearTop;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.panel4 = panel4;
        this.panel5 = panel5;
        this.panel6 = panel6;
        this.panel7 = panel7;
        this.linearBottom = linearBottom;
        this.recyclerMain = recyclerMain;
        this.scrollView = scrollView;
        this.switchToggle = switchToggle;
        this.recyclerSecond = recyclerSecond;
        this.recyclerThird = recyclerThird;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
        this.text10 = text10;
        this.text11 = text11;
        this.text12 = text12;
        this.text13 = text13;
        this.text14 = text14;
        this.text15 = text15;
        this.text16 = text16;
        // ticker is assigned between text16 and text17, matching its place in the parameter list.
        this.ticker = ticker;
        this.text17 = text17;
        this.text18 = text18;
        this.text19 = text19;
        this.text20 = text20;
        this.text21 = text21;
        this.text22 = text22;
        this.text23 = text23;
        this.pager = pager;
    }

    /**
     * Returns the FrameLayout root typed as View, as the ViewBinding interface requires.
     */
    @Override
    public final @NonNull View getRoot() {
        return rootView;
    }

}
