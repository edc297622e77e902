package reflect.types

/** A type seen through Java reflection by the Kotlin reflection model. */
interface ReflectType
