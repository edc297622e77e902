package mathutils

object NumberHelper {
    /** base plus step for each unit that value is above from: combine(3, 1, 10, 100) is 120. */
    fun combine(value: Int, from: Int, step: Int, base: Int): Int = base + (value - from) * step
}
