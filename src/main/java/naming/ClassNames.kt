package naming

import descriptors.ClassDescriptor

/** A class's name in the Kotlin reflection model. */
object ClassNames {
    @JvmStatic
    fun nameOf(classDescriptor: ClassDescriptor): String = classDescriptor.getName()
}
