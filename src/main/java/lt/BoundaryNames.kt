// Scrambled name of androidx.webkit's BoundaryInterfaceReflectionUtil.castToSuppLibClass (a_2.a).
package lt

import java.lang.reflect.InvocationHandler
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil

@Suppress("UNCHECKED_CAST")
object a_2 {
    @JvmStatic
    fun <T : Any> a(clazz: Class<T>, handler: InvocationHandler): T =
        BoundaryInterfaceReflectionUtil.castToSuppLibClass(clazz, handler) as T
}
