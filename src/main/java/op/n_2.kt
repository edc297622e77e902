package op

// Kotlin's three-argument function type under its scrambled name.
typealias n_2 = (Any?, Any?, Any?) -> Any?
