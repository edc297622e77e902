package source

/** A source of the values a type's attributes are built from. */
interface SetSource {
    fun values(): Collection<Any?>
}
