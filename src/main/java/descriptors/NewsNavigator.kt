package descriptors

import reflect.types.KotlinType

/** A type parameter of the Kotlin reflection model, with its upper bound. */
interface NewsNavigator : DeclaredClassifier {
    fun getUpperBound(): KotlinType
}
