/*
 * Key for text measurement made of width, text size and line spacing. Equality, hash and toString
 * also fold in a fixed line multiplier of 1.0 and a letter spacing of 0.01, which never differ
 * between instances.
 */
package app.util2

data class MeasureParam(
    val width: Int,
    val textSize: Float,
    val lineSpace: Float
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeasureParam) return false

        if (textSize.compareTo(other.textSize) != 0) return false
        if (width != other.width) return false
        if (lineSpace.compareTo(other.lineSpace) != 0) return false
        // These constant comparisons always pass, so equality depends only on the three fields.
        if (1f.compareTo(1f) != 0) return false
        if (0.01f.compareTo(0.01f) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = textSize.hashCode()
        result = 31 * result + width
        result = 31 * result + lineSpace.hashCode()
        // The fixed terms shift every hash equally, so equal params still get equal hashes.
        result = 31 * result + 1f.hashCode()
        result = 31 * result + 0.01f.hashCode()
        return result
    }

    override fun toString(): String {
        return "MeasureParam(textSize=$textSize, width=$width, lineSpace=$lineSpace, lineMulti=1.0, letterSpace=0.01)"
    }
}
