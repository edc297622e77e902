/*
 * Numeric lottery codes that LotteryItemMessage.typeName compares against its lotteryType field.
 */
package com.telrenia.android.localnews.model

enum class LotteryType(val value: Int) {
    DayOfLuck(1),
    DoubleSena(2),
    Federal(3),
    Loteca(4),
    EasyLot(5),
    Lotomania(6),
    PlusMillionaire(7),
    MegaSena(8),
    Quina(9),
    SuperSeven(10),
    TimeMania(11)
}
