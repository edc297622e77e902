/*
 * A closed set of lottery tab kinds, each holding a display name and a numeric lottery type. Each
 * subtype is a data class, so equality and copying cover both fields. These are the same two
 * fields that LotteryPagerAdapter passes to its pages and compares when diffing.
 */
package home.tabs

/**
 * Each subtype overrides both open properties with its own constructor values and passes the same
 * values up to this base constructor.
 */
sealed class LotteryTab(
    open val tabName:String,
    open val lotteryType:Int,
) {
    /**
     * AllType is the only subtype whose lotteryType has a default, which is 0.
     */
    data class AllType(override val tabName:String, override val lotteryType:Int = 0): LotteryTab(
        tabName, lotteryType
    )

    /**
     * Every other subtype needs an explicit lotteryType, and that number is forwarded to
     * LotteryListFragment as arg_lottery_type.
     */
    data class Loteca(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class Quina(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class MegaSena(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class Federal(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class DoubleSena(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class PlusMillionaire(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class TimeMania(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class Lotomania(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class SuperSeven(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class DayOfLuck(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

    data class EasyLot(override val tabName:String, override val lotteryType:Int): LotteryTab(
        tabName, lotteryType
    )

}
