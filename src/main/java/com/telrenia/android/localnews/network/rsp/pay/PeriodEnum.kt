/*
 * Maps period names to the numeric month_type codes that product models compare against.
 */
package com.telrenia.android.localnews.network.rsp.pay

enum class PeriodEnum(val period: Int) {
    /**
     * WEEK uses 0 rather than a month count, so it does not follow the MONTH and YEAR pattern.
     */
    WEEK(0),
    MONTH(1),
    YEAR(12)
}
