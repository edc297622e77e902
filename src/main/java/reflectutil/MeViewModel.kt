package reflectutil

import typedesc.TypeDescriptors

/** The descriptor of a parameter type, as a function to join a method's parameters with. */
object MeViewModel {
    @JvmField
    val instance: (Class<*>) -> CharSequence = { TypeDescriptors.descriptorOf(it) }
}
