package builtins

/** Special names of the Kotlin reflection model. */
object StringRes {
    /** The name an anonymous object's class is given. */
    const val expectedName = "<no name provided>"
}
