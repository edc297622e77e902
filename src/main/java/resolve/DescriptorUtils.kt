package resolve

import descriptors.ClassDescriptor
import descriptors.DeclaredClassifier
import reflect.types.KotlinType

/** Questions about declared classifiers and types of the Kotlin reflection model. */
object DescriptorUtils {
    @JvmStatic
    fun isLocal(classifier: DeclaredClassifier): Boolean = classifier.isLocal()

    @JvmStatic
    fun isClass(classifier: DeclaredClassifier): Boolean = classifier is ClassDescriptor

    /** Whether the type's classifier is declared in a local scope. */
    @JvmStatic
    fun isLocalType(type: KotlinType): Boolean = type.getConstructor().getDeclarationDescriptor()?.isLocal() == true
}
