package app.lang

/** Kotlin's empty list under the names the callers give it. */
val EmptyList: List<Nothing> = emptyList()

object EmptyItems {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}
