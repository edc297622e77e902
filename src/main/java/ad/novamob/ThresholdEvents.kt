/*
 * Holds the fixed list of ThresholdEvent entries in one shared array.
 */
package ad.novamob

/// TROAS 优化目标
internal object ThresholdEvents {

    /**
     * Sixteen entries in ascending threshold order, from 0.001 to 0.2. Each key and event name
     * carries its threshold's digits after the leading zero, so 0.015 gives KEY_USER_EARN_ONLY015
     * and troas0_015, and 0.1 gives KEY_USER_EARN_ONLY1 and troas0_1. Thresholds and keys are all
     * distinct.
     */
    internal val events = arrayOf(
        ThresholdEvent("KEY_USER_EARN_ONLY001", "troas0_001", 0.001f),
        ThresholdEvent("KEY_USER_EARN_ONLY003", "troas0_003", 0.003f),
        ThresholdEvent("KEY_USER_EARN_ONLY005", "troas0_005", 0.005f),
        ThresholdEvent("KEY_USER_EARN_ONLY008", "troas0_008", 0.008f),

        ThresholdEvent("KEY_USER_EARN_ONLY01", "troas0_01", 0.01f),
        ThresholdEvent("KEY_USER_EARN_ONLY015", "troas0_015", 0.015f),
        ThresholdEvent("KEY_USER_EARN_ONLY02", "troas0_02", 0.02f),
        ThresholdEvent("KEY_USER_EARN_ONLY03", "troas0_03", 0.03f),
        ThresholdEvent("KEY_USER_EARN_ONLY04", "troas0_04", 0.04f),
        ThresholdEvent("KEY_USER_EARN_ONLY05", "troas0_05", 0.05f),

        ThresholdEvent("KEY_USER_EARN_ONLY06", "troas0_06", 0.06f),
        ThresholdEvent("KEY_USER_EARN_ONLY07", "troas0_07", 0.07f),
        ThresholdEvent("KEY_USER_EARN_ONLY08", "troas0_08", 0.08f),
        ThresholdEvent("KEY_USER_EARN_ONLY09", "troas0_09", 0.09f),
        ThresholdEvent("KEY_USER_EARN_ONLY1", "troas0_1", 0.1f),
        ThresholdEvent("KEY_USER_EARN_ONLY2", "troas0_2", 0.2f),
    )
}
