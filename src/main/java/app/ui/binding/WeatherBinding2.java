/*
 * Binds a weather panel: bind finds a no-data block, a current-conditions block and four forecast
 * slots under a RelativeLayout root, and stores every view in a final field. Each slot is a layout
 * with a time text, an icon and a temperature text. The constructor repeats each view under a
 * second name, and the content layout under a third, so readers that use either naming scheme
 * share the same views. bind stops at the first child it cannot find and throws with that child's
 * resource name, and a child of an unexpected type fails at its cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import resource.ResourceIds;
import com.google.gson.internal.ViewFinder;

public final class WeatherBinding2 implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    /**
     * The view found under rl_content, also exposed as contentLayout and rlContent.
     */
    @NonNull
    public final RelativeLayout rl;

    /**
     * Found under iv_no_data and also exposed as noDataImage.
     */
    @NonNull
    public final ImageView ivNoData;

    /**
     * Found under iv_weather and also exposed as weatherImage.
     */
    @NonNull
    public final ImageView ivWeather;

    /**
     * The icon of forecast slot 1, also weatherIcon1; ivWeatherIcon2 to 4 pair with weatherIcon2
     * to 4 in the same way.
     */
    @NonNull
    public final ImageView ivWeatherIcon1;

    @NonNull
    public final ImageView ivWeatherIcon2;

    @NonNull
    public final ImageView ivWeatherIcon3;

    @NonNull
    public final ImageView ivWeatherIcon4;

    /**
     * Found under ll_no_data and also exposed as noDataLayout.
     */
    @NonNull
    public final LinearLayout llNoData;

    /**
     * The container of forecast slot 1, also weatherLayout1; llWeather2 to 4 pair with
     * weatherLayout2 to 4 in the same way.
     */
    @NonNull
    public final LinearLayout llWeather1;

    @NonNull
    public final LinearLayout llWeather2;

    @NonNull
    public final LinearLayout llWeather3;

    @NonNull
    public final LinearLayout llWeather4;

    /**
     * Found under tv_cur_tem_unit and also exposed as currentTempUnit.
     */
    @NonNull
    public final TextView tvCurTemUnit;

    /**
     * Found under tv_cur_tem_value and also exposed as currentTempValue.
     */
    @NonNull
    public final TextView tvCurTemValue;

    /**
     * Found under tv_no_data and also exposed as noDataText.
     */
    @NonNull
    public final TextView tvNoData;

    /**
     * The temperature text of slot 1, also tempText1; tvTem2 to 4 match tempText2 to 4.
     */
    @NonNull
    public final TextView tvTem1;

    @NonNull
    public final TextView tvTem2;

    @NonNull
    public final TextView tvTem3;

    @NonNull
    public final TextView tvTem4;

    /**
     * Found under tv_tem_rang_value and also exposed as tempRangeValue.
     */
    @NonNull
    public final TextView tvTemRangValue;

    /**
     * The time text of slot 1, also timeText1; tvTime2 to 4 match timeText2 to 4.
     */
    @NonNull
    public final TextView tvTime1;

    @NonNull
    public final TextView tvTime2;

    @NonNull
    public final TextView tvTime3;

    @NonNull
    public final TextView tvTime4;

    /**
     * Found under tv_weather_desc and also exposed as weatherDescText.
     */
    @NonNull
    public final TextView tvWeatherDesc;

    /*
     * The same views under the names their readers use: WeatherWidgetTipCoroutine (rlContent,
     * noDataImage...) and MelteVanWeatherLoader (rootLayout, contentLayout, weatherLayout1...).
     */
    @NonNull
    public final RelativeLayout rootLayout;
    /**
     * This holds the same view as rl, the one found under rl_content, while rootLayout holds the
     * RelativeLayout root itself.
     */
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final LinearLayout noDataLayout;
    @NonNull
    public final TextView noDataText;
    @NonNull
    public final ImageView noDataImage;
    @NonNull
    public final ImageView weatherImage;
    @NonNull
    public final TextView currentTempValue;
    @NonNull
    public final TextView currentTempUnit;
    @NonNull
    public final TextView tempRangeValue;
    @NonNull
    public final TextView weatherDescText;
    @NonNull
    public final LinearLayout weatherLayout1;
    @NonNull
    public final TextView timeText1;
    @NonNull
    public final ImageView weatherIcon1;
    @NonNull
    public final TextView tempText1;
    @NonNull
    public final LinearLayout weatherLayout2;
    @NonNull
    public final TextView timeText2;
    @NonNull
    public final ImageView weatherIcon2;
    @NonNull
    public final TextView tempText2;
    @NonNull
    public final LinearLayout weatherLayout3;
    @NonNull
    public final TextView timeText3;
    @NonNull
    public final ImageView weatherIcon3;
    @NonNull
    public final TextView tempText3;
    @NonNull
    public final LinearLayout weatherLayout4;
    @NonNull
    public final TextView timeText4;
    @NonNull
    public final ImageView weatherIcon4;
    @NonNull
    public final TextView tempText4;

    /**
     * The parameter order differs from the field order: rl comes after llWeather4 rather than
     * second, so the call in bind must follow this list exactly. Swapping two arguments of the
     * same type still compiles and binds the wrong view to a field.
     */
    public WeatherBinding2(@NonNull RelativeLayout rootView,
                                 @NonNull ImageView ivNoData,
                                 @NonNull ImageView ivWeather,
                                 @NonNull ImageView ivWeatherIcon1,
                                 @NonNull ImageView ivWeatherIcon2,
                                 @NonNull ImageView ivWeatherIcon3,
                                 @NonNull ImageView ivWeatherIcon4,
                                 @NonNull LinearLayout llNoData,
                                 @NonNull LinearLayout llWeather1,
                                 @NonNull LinearLayout llWeather2,
                                 @NonNull LinearLayout llWeather3,
                                 @NonNull LinearLayout llWeather4,
                                 @NonNull RelativeLayout rl,
                                 @NonNull TextView tvCurTemUnit,
                                 @NonNull TextView tvCurTemValue,
                                 @NonNull TextView tvNoData,
                                 @NonNull TextView tvTem1,
                                 @NonNull TextView tvTem2,
                                 @NonNull TextView tvTem3,
                                 @NonNull TextView tvTem4,
                                 @NonNull TextView tvTemRangValue,
                                 @NonNull TextView tvTime1,
                                 @NonNull TextView tvTime2,
                                 @NonNull TextView tvTime3,
                                 @NonNull TextView tvTime4,
                                 @NonNull TextView tvWeatherDesc) {
        this.rootView = rootView;
        this.rl = rl;
        this.ivNoData = ivNoData;
        this.ivWeather = ivWeather;
        this.ivWeatherIcon1 = ivWeatherIcon1;
        this.ivWeatherIcon2 = ivWeatherIcon2;
        this.ivWeatherIcon3 = ivWeatherIcon3;
        this.ivWeatherIcon4 = ivWeatherIcon4;
        this.llNoData = llNoData;
        this.llWeather1 = llWeather1;
        this.llWeather2 = llWeather2;
        this.llWeather3 = llWeather3;
        this.llWeather4 = llWeather4;
        this.tvCurTemUnit = tvCurTemUnit;
        this.tvCurTemValue = tvCurTemValue;
        this.tvNoData = tvNoData;
        this.tvTem1 = tvTem1;
        this.tvTem2 = tvTem2;
        this.tvTem3 = tvTem3;
        this.tvTem4 = tvTem4;
        this.tvTemRangValue = tvTemRangValue;
        this.tvTime1 = tvTime1;
        this.tvTime2 = tvTime2;
        this.tvTime3 = tvTime3;
        this.tvTime4 = tvTime4;
        this.tvWeatherDesc = tvWeatherDesc;
        // Each alias is assigned from the same argument as its primary field, so the two are one
        // object; for example, timeText3 and tvTime3 are the same TextView.
        this.rootLayout = rootView;
        this.contentLayout = rl;
        this.rlContent = rl;
        this.noDataLayout = llNoData;
        this.noDataText = tvNoData;
        this.noDataImage = ivNoData;
        this.weatherImage = ivWeather;
        this.currentTempValue = tvCurTemValue;
        this.currentTempUnit = tvCurTemUnit;
        this.tempRangeValue = tvTemRangValue;
        this.weatherDescText = tvWeatherDesc;
        this.weatherLayout1 = llWeather1;
        this.timeText1 = tvTime1;
        this.weatherIcon1 = ivWeatherIcon1;
        this.tempText1 = tvTem1;
        this.weatherLayout2 = llWeather2;
        this.timeText2 = tvTime2;
        this.weatherIcon2 = ivWeatherIcon2;
        this.tempText2 = tvTem2;
        this.weatherLayout3 = llWeather3;
        this.timeText3 = tvTime3;
        this.weatherIcon3 = ivWeatherIcon3;
        this.tempText3 = tvTem3;
        this.weatherLayout4 = llWeather4;
        this.timeText4 = tvTime4;
        this.weatherIcon4 = ivWeatherIcon4;
        this.tempText4 = tvTem4;
    }

    /**
     * Returns the RelativeLayout root typed as View, the same object that rootLayout holds.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static WeatherBinding2 bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the ID of the first missing one is reported.
        int id;
        // Lookups run in a fixed sequence, so with both ll_weather_3 and tv_tem_1 missing,
        // ll_weather_3 is tried first and is the ID reported.
        missingId:
        {
            id = ResourceIds.iv_no_data;
            ImageView ivNoData = (ImageView) ViewFinder.find(id, rootView);
            if (ivNoData == null) {
                break missingId;
            }

            id = ResourceIds.iv_weather;
            ImageView ivWeather = (ImageView) ViewFinder.find(id, rootView);
            if (ivWeather == null) {
                break missingId;
            }

            // A layout that lacks only the fourth icon still fails, so every layout bound this way
            // must supply all four forecast slots.
            id = ResourceIds.iv_weather_icon_1;
            ImageView ivWeatherIcon1 = (ImageView) ViewFinder.find(id, rootView);
            if (ivWeatherIcon1 == null) {
                break missingId;
            }

            id = ResourceIds.iv_weather_icon_2;
            ImageView ivWeatherIcon2 = (ImageView) ViewFinder.find(id, rootView);
            if (ivWeatherIcon2 == null) {
                break missingId;
            }

            id = ResourceIds.iv_weather_icon_3;
            ImageView ivWeatherIcon3 = (ImageView) ViewFinder.find(id, rootView);
            if (ivWeatherIcon3 == null) {
                break missingId;
            }

            id = ResourceIds.iv_weather_icon_4;
            ImageView ivWeatherIcon4 = (ImageView) ViewFinder.find(id, rootView);
            if (ivWeatherIcon4 == null) {
                break missingId;
            }


            id = ResourceIds.ll_no_data;
            LinearLayout llNoData = (LinearLayout) ViewFinder.find(id, rootView);
            if (llNoData == null) {
                break missingId;
            }

            id = ResourceIds.ll_weather_1;
            LinearLayout llWeather1 = (LinearLayout) ViewFinder.find(id, rootView);
            if (llWeather1 == null) {
                break missingId;
            }

            id = ResourceIds.ll_weather_2;
            LinearLayout llWeather2 = (LinearLayout) ViewFinder.find(id, rootView);
            if (llWeather2 == null) {
                break missingId;
            }

            id = ResourceIds.ll_weather_3;
            LinearLayout llWeather3 = (LinearLayout) ViewFinder.find(id, rootView);
            if (llWeather3 == null) {
                break missingId;
            }

            id = ResourceIds.ll_weather_4;
            LinearLayout llWeather4 = (LinearLayout) ViewFinder.find(id, rootView);
            if (llWeather4 == null) {
                break missingId;
            }

            // This view comes from a lookup, unlike the root below, which is taken straight from
            // the argument.
            id = ResourceIds.rl_content;
            RelativeLayout rl = (RelativeLayout) ViewFinder.find(id, rootView);
            if (rl == null) {
                break missingId;
            }

            // The root is cast without a lookup, so a root of another type throws
            // ClassCastException here, after twelve children have already been found.
            RelativeLayout rl2 = (RelativeLayout) rootView;

            id = ResourceIds.tv_cur_tem_unit;
            TextView tvCurTemUnit = (TextView) ViewFinder.find(id, rootView);
            if (tvCurTemUnit == null) {
                break missingId;
            }

            id = ResourceIds.tv_cur_tem_value;
            TextView tvCurTemValue = (TextView) ViewFinder.find(id, rootView);
            if (tvCurTemValue == null) {
                break missingId;
            }

            id = ResourceIds.tv_no_data;
            TextView tvNoData = (TextView) ViewFinder.find(id, rootView);
            if (tvNoData == null) {
                break missingId;
            }

            id = ResourceIds.tv_tem_1;
            TextView tvTem1 = (TextView) ViewFinder.find(id, rootView);
            if (tvTem1 == null) {
                break missingId;
            }

            id = ResourceIds.tv_tem_2;
            TextView tvTem2 = (TextView) ViewFinder.find(id, rootView);
            if (tvTem2 == null) {
                break missingId;
            }

            id = ResourceIds.tv_tem_3;
            TextView tvTem3 = (TextView) ViewFinder.find(id, rootView);
            if (tvTem3 == null) {
                break missingId;
            }

            id = ResourceIds.tv_tem_4;
            TextView tvTem4 = (TextView) ViewFinder.find(id, rootView);
            if (tvTem4 == null) {
                break missingId;
            }

            id = ResourceIds.tv_tem_rang_value;
            TextView tvTemRangValue = (TextView) ViewFinder.find(id, rootView);
            if (tvTemRangValue == null) {
                break missingId;
            }

            id = ResourceIds.tv_time_1;
            TextView tvTime1 = (TextView) ViewFinder.find(id, rootView);
            if (tvTime1 == null) {
                break missingId;
            }

            id = ResourceIds.tv_time_2;
            TextView tvTime2 = (TextView) ViewFinder.find(id, rootView);
            if (tvTime2 == null) {
                break missingId;
            }

            id = ResourceIds.tv_time_3;
            TextView tvTime3 = (TextView) ViewFinder.find(id, rootView);
            if (tvTime3 == null) {
                break missingId;
            }

            id = ResourceIds.tv_time_4;
            TextView tvTime4 = (TextView) ViewFinder.find(id, rootView);
            if (tvTime4 == null) {
                break missingId;
            }

            id = ResourceIds.tv_weather_desc;
            TextView tvWeatherDesc = (TextView) ViewFinder.find(id, rootView);
            if (tvWeatherDesc == null) {
                break missingId;
            }

            // rl2, the root, fills rootView and rootLayout, while rl fills rl, contentLayout and
            // rlContent.
            return new WeatherBinding2(rl2, ivNoData, ivWeather, ivWeatherIcon1, ivWeatherIcon2, ivWeatherIcon3,
                    ivWeatherIcon4, llNoData, llWeather1, llWeather2, llWeather3, llWeather4, rl, tvCurTemUnit, tvCurTemValue, tvNoData, tvTem1, tvTem2, tvTem3, tvTem4, tvTemRangValue, tvTime1, tvTime2, tvTime3, tvTime4, tvWeatherDesc);
        }
        // id still holds the lookup that returned null; for example, when the second time text is
        // absent, the message ends with the name tv_time_2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
