package reflect.types

import descriptors.DeclaredClassifier

/** A type as the Kotlin reflection model describes it: its constructor names its classifier. */
interface KotlinType {
    fun getConstructor(): TypeConstructor
}

/** A type's constructor; the classifier it was declared by, when there is one. */
interface TypeConstructor {
    fun getDeclarationDescriptor(): DeclaredClassifier?
}
