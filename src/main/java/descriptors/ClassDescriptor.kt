package descriptors

/** A declared class of the Kotlin reflection model. */
interface ClassDescriptor : DeclaredClassifier
