package descriptors

/** A declared classifier (class or type parameter) of the Kotlin reflection model. */
interface DeclaredClassifier {
    fun getName(): String

    /** Whether it is declared inside a function body or another local scope. */
    fun isLocal(): Boolean
}
