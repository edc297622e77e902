/*
 * Tests and lowercases by the ASCII range only; other letters, such as accented capitals, stay
 * unchanged.
 */
package casing

/** ASCII-only case helpers. */
object AsciiCase {
    @JvmStatic
    fun isUpperCaseAt(index: Int, s: String): Boolean = s[index] in 'A'..'Z'

    @JvmStatic
    fun toLowerCaseAscii(s: String): String =
        String(CharArray(s.length) { val c = s[it]; if (c in 'A'..'Z') c + 32 else c })
}
