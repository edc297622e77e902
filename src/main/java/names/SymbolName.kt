package names

/** A declaration name: a plain identifier, or a special name such as `<init>`. */
class SymbolName private constructor(@JvmField val identifier: String, @JvmField val special: Boolean) {
    override fun toString(): String = identifier

    companion object {
        @JvmStatic
        fun identifier(name: String): SymbolName = SymbolName(name, false)

        @JvmStatic
        fun special(name: String): SymbolName = SymbolName(name, true)

        /** Non-empty and free of the characters that names can't hold. */
        @JvmStatic
        fun isValidIdentifier(name: String): Boolean =
            name.isNotEmpty() && name.none { it in ".;[]/<>:\\" }
    }
}
