/*
 * Groups the WheelAttrIds ids into one int array per widget kind. Each array is followed by index
 * constants that give every attribute's position in that array. The arrays are built once, when
 * the class is first loaded, from the WheelAttrIds values at that moment. Each array lists its ids
 * in ascending numeric order, and its indices count from 0 in that same order. An array and its
 * indices must therefore change together, since inserting or reordering an entry shifts every
 * index after it.
 */
package wheel;

public final class WheelStyleable {

    /**
     * Holds 22 ids for the general look and behaviour of a wheel. It has none of the date, time,
     * label, number or linkage attributes.
     */
    public static int[] WheelView = {
            WheelAttrIds.wheel_atmosphericEnabled,
            WheelAttrIds.wheel_curtainColor,
            WheelAttrIds.wheel_curtainCorner,
            WheelAttrIds.wheel_curtainEnabled,
            WheelAttrIds.wheel_curtainRadius,
            WheelAttrIds.wheel_curvedEnabled,
            WheelAttrIds.wheel_curvedIndicatorSpace,
            WheelAttrIds.wheel_curvedMaxAngle,
            WheelAttrIds.wheel_cyclicEnabled,
            WheelAttrIds.wheel_indicatorColor,
            WheelAttrIds.wheel_indicatorEnabled,
            WheelAttrIds.wheel_indicatorSize,
            WheelAttrIds.wheel_itemSpace,
            WheelAttrIds.wheel_itemTextAlign,
            WheelAttrIds.wheel_itemTextBoldSelected,
            WheelAttrIds.wheel_itemTextColor,
            WheelAttrIds.wheel_itemTextColorSelected,
            WheelAttrIds.wheel_itemTextSize,
            WheelAttrIds.wheel_itemTextSizeSelected,
            WheelAttrIds.wheel_maxWidthText,
            WheelAttrIds.wheel_sameWidthEnabled,
            WheelAttrIds.wheel_visibleItemCount
    };
    /**
     * Each index is the entry's position in WheelView: wheel_curtainColor is the second entry, so
     * its index is 1, and the indices run from 0 to 21 without gaps.
     */
    public static int WheelView_wheel_atmosphericEnabled = 0;
    public static int WheelView_wheel_curtainColor = 1;
    public static int WheelView_wheel_curtainCorner = 2;
    public static int WheelView_wheel_curtainEnabled = 3;
    public static int WheelView_wheel_curtainRadius = 4;
    public static int WheelView_wheel_curvedEnabled = 5;
    public static int WheelView_wheel_curvedIndicatorSpace = 6;
    public static int WheelView_wheel_curvedMaxAngle = 7;
    public static int WheelView_wheel_cyclicEnabled = 8;
    public static int WheelView_wheel_indicatorColor = 9;
    public static int WheelView_wheel_indicatorEnabled = 10;
    public static int WheelView_wheel_indicatorSize = 11;
    public static int WheelView_wheel_itemSpace = 12;
    public static int WheelView_wheel_itemTextAlign = 13;
    public static int WheelView_wheel_itemTextBoldSelected = 14;
    public static int WheelView_wheel_itemTextColor = 15;
    public static int WheelView_wheel_itemTextColorSelected = 16;
    public static int WheelView_wheel_itemTextSize = 17;
    public static int WheelView_wheel_itemTextSizeSelected = 18;
    public static int WheelView_wheel_maxWidthText = 19;
    public static int WheelView_wheel_sameWidthEnabled = 20;
    /**
     * 21 is the last valid index, one less than the array length of 22.
     */
    public static int WheelView_wheel_visibleItemCount = 21;
    /**
     * Lists the same 22 ids in the same order as WheelView, so every BaseWheelLayout index equals
     * the WheelView index of the same attribute. The two initializers create separate arrays, so
     * writing to one leaves the other unchanged.
     */
    public static int[] BaseWheelLayout = {
            WheelAttrIds.wheel_atmosphericEnabled,
            WheelAttrIds.wheel_curtainColor,
            WheelAttrIds.wheel_curtainCorner,
            WheelAttrIds.wheel_curtainEnabled,
            WheelAttrIds.wheel_curtainRadius,
            WheelAttrIds.wheel_curvedEnabled,
            WheelAttrIds.wheel_curvedIndicatorSpace,
            WheelAttrIds.wheel_curvedMaxAngle,
            WheelAttrIds.wheel_cyclicEnabled,
            WheelAttrIds.wheel_indicatorColor,
            WheelAttrIds.wheel_indicatorEnabled,
            WheelAttrIds.wheel_indicatorSize,
            WheelAttrIds.wheel_itemSpace,
            WheelAttrIds.wheel_itemTextAlign,
            WheelAttrIds.wheel_itemTextBoldSelected,
            WheelAttrIds.wheel_itemTextColor,
            WheelAttrIds.wheel_itemTextColorSelected,
            WheelAttrIds.wheel_itemTextSize,
            WheelAttrIds.wheel_itemTextSizeSelected,
            WheelAttrIds.wheel_maxWidthText,
            WheelAttrIds.wheel_sameWidthEnabled,
            WheelAttrIds.wheel_visibleItemCount
    };
    /**
     * These values match the WheelView indices one for one; wheel_atmosphericEnabled, for
     * instance, is 0 in both.
     */
    public static int BaseWheelLayout_wheel_atmosphericEnabled = 0;
    public static int BaseWheelLayout_wheel_curtainColor = 1;
    public static int BaseWheelLayout_wheel_curtainCorner = 2;
    public static int BaseWheelLayout_wheel_curtainEnabled = 3;
    public static int BaseWheelLayout_wheel_curtainRadius = 4;
    public static int BaseWheelLayout_wheel_curvedEnabled = 5;
    public static int BaseWheelLayout_wheel_curvedIndicatorSpace = 6;
    public static int BaseWheelLayout_wheel_curvedMaxAngle = 7;
    public static int BaseWheelLayout_wheel_cyclicEnabled = 8;
    public static int BaseWheelLayout_wheel_indicatorColor = 9;
    public static int BaseWheelLayout_wheel_indicatorEnabled = 10;
    public static int BaseWheelLayout_wheel_indicatorSize = 11;
    public static int BaseWheelLayout_wheel_itemSpace = 12;
    public static int BaseWheelLayout_wheel_itemTextAlign = 13;
    public static int BaseWheelLayout_wheel_itemTextBoldSelected = 14;
    public static int BaseWheelLayout_wheel_itemTextColor = 15;
    public static int BaseWheelLayout_wheel_itemTextColorSelected = 16;
    public static int BaseWheelLayout_wheel_itemTextSize = 17;
    public static int BaseWheelLayout_wheel_itemTextSizeSelected = 18;
    public static int BaseWheelLayout_wheel_maxWidthText = 19;
    public static int BaseWheelLayout_wheel_sameWidthEnabled = 20;
    public static int BaseWheelLayout_wheel_visibleItemCount = 21;
    /**
     * Holds four entries, the date mode and the day, month and year labels, in ascending id order,
     * which puts month after day and before year.
     */
    public static int[] DateWheelLayout = {
            WheelAttrIds.wheel_dateMode,
            WheelAttrIds.wheel_dayLabel,
            WheelAttrIds.wheel_monthLabel,
            WheelAttrIds.wheel_yearLabel
    };
    /**
     * dateMode and dayLabel have the same indices, 0 and 1, in DatimeWheelLayout, but monthLabel
     * is 2 here and 4 there.
     */
    public static int DateWheelLayout_wheel_dateMode = 0;
    public static int DateWheelLayout_wheel_dayLabel = 1;
    public static int DateWheelLayout_wheel_monthLabel = 2;
    public static int DateWheelLayout_wheel_yearLabel = 3;
    /**
     * Holds eight entries, the union of the DateWheelLayout and TimeWheelLayout ids, sorted by id
     * rather than grouped, so date and time labels interleave.
     */
    public static int[] DatimeWheelLayout = {
            WheelAttrIds.wheel_dateMode,
            WheelAttrIds.wheel_dayLabel,
            WheelAttrIds.wheel_hourLabel,
            WheelAttrIds.wheel_minuteLabel,
            WheelAttrIds.wheel_monthLabel,
            WheelAttrIds.wheel_secondLabel,
            WheelAttrIds.wheel_timeMode,
            WheelAttrIds.wheel_yearLabel
    };
    /**
     * An attribute's index depends on the array: wheel_hourLabel is 2 here but 0 in
     * TimeWheelLayout, so read with the constant named for the array in use.
     */
    public static int DatimeWheelLayout_wheel_dateMode = 0;
    public static int DatimeWheelLayout_wheel_dayLabel = 1;
    public static int DatimeWheelLayout_wheel_hourLabel = 2;
    public static int DatimeWheelLayout_wheel_minuteLabel = 3;
    public static int DatimeWheelLayout_wheel_monthLabel = 4;
    public static int DatimeWheelLayout_wheel_secondLabel = 5;
    public static int DatimeWheelLayout_wheel_timeMode = 6;
    /**
     * 7 is the index of the eighth and last entry.
     */
    public static int DatimeWheelLayout_wheel_yearLabel = 7;
    /**
     * Holds five entries: the first, second and third labels plus the first and third visibility
     * flags, with no visibility entry for the second.
     */
    public static int[] LinkageWheelLayout = {
            WheelAttrIds.wheel_firstLabel,
            WheelAttrIds.wheel_firstVisible,
            WheelAttrIds.wheel_secondLabel,
            WheelAttrIds.wheel_thirdLabel,
            WheelAttrIds.wheel_thirdVisible
    };
    /**
     * wheel_secondLabel is 2 here, 5 in DatimeWheelLayout and 2 in TimeWheelLayout.
     */
    public static int LinkageWheelLayout_wheel_firstLabel = 0;
    public static int LinkageWheelLayout_wheel_firstVisible = 1;
    public static int LinkageWheelLayout_wheel_secondLabel = 2;
    public static int LinkageWheelLayout_wheel_thirdLabel = 3;
    public static int LinkageWheelLayout_wheel_thirdVisible = 4;
    /**
     * Holds four number attributes; in id order the maximum comes before the minimum, so
     * wheel_maxNumber is index 1 and wheel_minNumber is index 2.
     */
    public static int[] NumberWheelLayout = {
            WheelAttrIds.wheel_isDecimal,
            WheelAttrIds.wheel_maxNumber,
            WheelAttrIds.wheel_minNumber,
            WheelAttrIds.wheel_stepNumber
    };
    public static int NumberWheelLayout_wheel_isDecimal = 0;
    public static int NumberWheelLayout_wheel_maxNumber = 1;
    public static int NumberWheelLayout_wheel_minNumber = 2;
    public static int NumberWheelLayout_wheel_stepNumber = 3;
    /**
     * Holds a single id, so its only valid index is 0.
     */
    public static int[] OptionWheelLayout = {
            WheelAttrIds.wheel_label
    };
    public static int OptionWheelLayout_wheel_label = 0;
    /**
     * Holds the four time attributes, the same ids that DatimeWheelLayout holds at indices 2, 3, 5
     * and 6.
     */
    public static int[] TimeWheelLayout = {
            WheelAttrIds.wheel_hourLabel,
            WheelAttrIds.wheel_minuteLabel,
            WheelAttrIds.wheel_secondLabel,
            WheelAttrIds.wheel_timeMode
    };
    /**
     * Index 0 here is the hour label, while index 0 in DateWheelLayout is the date mode.
     */
    public static int TimeWheelLayout_wheel_hourLabel = 0;
    public static int TimeWheelLayout_wheel_minuteLabel = 1;
    public static int TimeWheelLayout_wheel_secondLabel = 2;
    public static int TimeWheelLayout_wheel_timeMode = 3;

}
