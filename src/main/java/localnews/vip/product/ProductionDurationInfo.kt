/*
 * Pairs a trial length with its unit. The free-trial binder reads only the duration.
 */
package localnews.vip.product

data class ProductionDurationInfo(val duration: Int, val unit: DurationUnit)
