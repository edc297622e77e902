package typedesc

/** JVM type descriptors of classes (as in a method signature): "I", "[J", "Ljava/lang/String;". */
object TypeDescriptors {
    @JvmStatic
    fun descriptorOf(type: Class<*>): String = when {
        type.isPrimitive -> when (type) {
            java.lang.Integer.TYPE -> "I"
            java.lang.Long.TYPE -> "J"
            java.lang.Boolean.TYPE -> "Z"
            java.lang.Byte.TYPE -> "B"
            java.lang.Character.TYPE -> "C"
            java.lang.Short.TYPE -> "S"
            java.lang.Float.TYPE -> "F"
            java.lang.Double.TYPE -> "D"
            else -> "V"
        }
        type.isArray -> type.name.replace('.', '/')
        else -> "L" + type.name.replace('.', '/') + ";"
    }
}
