package wrapper

import reflect.types.ReflectType

/** A reflected type with its attributes: two flags, the set built from its source and its flag bits. */
class AdWrapper(
    val reflectType: ReflectType,
    val second: Boolean,
    val first: Boolean,
    val set: Set<*>?,
    val flags: Int
)
