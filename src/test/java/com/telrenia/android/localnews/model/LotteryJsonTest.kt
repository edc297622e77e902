/*
 * Parses lottery draws through JsonUtils into LotteryData and checks that the JSON keys map onto
 * the model's fields. lottery_type codes 3 and 1 must give LotteryType.Federal and DayOfLuck, and
 * the unknown code 99 must give no type. showAwardPrize must be the draw's own prize when the
 * jackpot did not roll over, and the next draw's estimate when it did.
 */
package com.telrenia.android.localnews.model

import app.json.JsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A lottery draw of the list response, read through the app's gson under the models' field names. */
@RunWith(RobolectricTestRunner::class)
class LotteryJsonTest {

    /**
     * Only federal_data is present, so luckyDayData must read as null.
     */
    private val federalDraw = """
        {"id":"f1","lottery_type":3,"draw_time":0,
         "federal_data":{"numeroDoConcurso":5912,"valorPremio":500000.0,"acumulado":false,
           "valorEstimadoProximoConcurso":900000.0,"localSorteio":"Espaço da Sorte",
           "premios":[{"bilhete":"012345","posicao":1,"valorPremio":500000.0}]}}
    """

    @Test
    fun aFederalDrawIsReadWithItsPrizes() {
        val draw = JsonUtils.fromJson(federalDraw, LotteryData::class.java)!!
        assertEquals(LotteryType.Federal, draw.lotteryTypeEnum)
        val federal = draw.federalData!!
        assertEquals(5912, federal.drawNumber)
        assertEquals("Espaço da Sorte", federal.drawLocation)
        assertEquals("012345", federal.prizes!![0].ticket)
        // Not rolled over: the prize shown is this draw's prize.
        assertEquals(500000.0, federal.showAwardPrize!!, 0.0)
        assertNull(draw.luckyDayData)
    }

    @Test
    fun aRolledOverJackpotShowsTheNextDrawsEstimate() {
        // Here valorPremio is 0.0 and acumulado is true, so the expected 1,200,000 can only come
        // from valorEstimadoProximoConcurso.
        val draw = JsonUtils.fromJson(
            """{"lottery_type":1,"lucky_day_data":{"valorPremio":0.0,"acumulado":true,"valorEstimadoProximoConcurso":1200000.0,"mesDaSorte":"Maio"}}""",
            LotteryData::class.java
        )!!
        assertEquals(LotteryType.DayOfLuck, draw.lotteryTypeEnum)
        assertEquals("Maio", draw.luckyDayData!!.luckyMonth)
        assertEquals(1200000.0, draw.luckyDayData!!.showAwardPrize!!, 0.0)
    }

    @Test
    fun anUnknownTypeCodeHasNoType() {
        // For a code that matches no enum value, lotteryTypeEnum is null rather than some default
        // type.
        assertNull(JsonUtils.fromJson("""{"lottery_type":99}""", LotteryData::class.java)!!.lotteryTypeEnum)
    }
}
