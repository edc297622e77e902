package typeutil

import descriptors.NewsNavigator
import reflect.types.KotlinType

/** The bounds of type parameters in the Kotlin reflection model. */
object TypeBounds {
    @JvmStatic
    fun boundOf(typeParameter: NewsNavigator): KotlinType = typeParameter.getUpperBound()
}
