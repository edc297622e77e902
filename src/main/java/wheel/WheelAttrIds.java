/*
 * Holds integer ids for the wheel attributes, one public static field per name. WheelStyleable
 * copies these values into its arrays when that class is first loaded. The fields are not final,
 * so a change made after that load does not reach the arrays.
 */
package wheel;

public final class WheelAttrIds {

    /**
     * WheelStyle is the only field here that no WheelStyleable array includes.
     */
    public static int WheelStyle = 2130968578;
    /**
     * From here to wheel_yearLabel, the values rise by one per field and the fields are in
     * alphabetical order, 39 ids in all. An added attribute therefore also needs a matching entry
     * in each WheelStyleable array that should carry it.
     */
    public static int wheel_atmosphericEnabled = 2130970099;
    public static int wheel_curtainColor = 2130970100;
    public static int wheel_curtainCorner = 2130970101;
    public static int wheel_curtainEnabled = 2130970102;
    public static int wheel_curtainRadius = 2130970103;
    public static int wheel_curvedEnabled = 2130970104;
    public static int wheel_curvedIndicatorSpace = 2130970105;
    public static int wheel_curvedMaxAngle = 2130970106;
    public static int wheel_cyclicEnabled = 2130970107;
    public static int wheel_dateMode = 2130970108;
    public static int wheel_dayLabel = 2130970109;
    public static int wheel_firstLabel = 2130970110;
    public static int wheel_firstVisible = 2130970111;
    public static int wheel_hourLabel = 2130970112;
    public static int wheel_indicatorColor = 2130970113;
    public static int wheel_indicatorEnabled = 2130970114;
    public static int wheel_indicatorSize = 2130970115;
    public static int wheel_isDecimal = 2130970116;
    public static int wheel_itemSpace = 2130970117;
    public static int wheel_itemTextAlign = 2130970118;
    public static int wheel_itemTextBoldSelected = 2130970119;
    public static int wheel_itemTextColor = 2130970120;
    public static int wheel_itemTextColorSelected = 2130970121;
    public static int wheel_itemTextSize = 2130970122;
    public static int wheel_itemTextSizeSelected = 2130970123;
    public static int wheel_label = 2130970124;
    public static int wheel_maxNumber = 2130970125;
    public static int wheel_maxWidthText = 2130970126;
    public static int wheel_minNumber = 2130970127;
    public static int wheel_minuteLabel = 2130970128;
    public static int wheel_monthLabel = 2130970129;
    public static int wheel_sameWidthEnabled = 2130970130;
    public static int wheel_secondLabel = 2130970131;
    public static int wheel_stepNumber = 2130970132;
    public static int wheel_thirdLabel = 2130970133;
    public static int wheel_thirdVisible = 2130970134;
    public static int wheel_timeMode = 2130970135;
    public static int wheel_visibleItemCount = 2130970136;
    public static int wheel_yearLabel = 2130970137;

}
