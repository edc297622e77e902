package app.reflect

import app.fensatix.CrashGuard
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 通用反射工具类，提供反射查找与反射执行方法
 *
 */
object ReflectionHelper {
    const val NONE = 0

    /**
     * 查找某个类
     *
     * @param className 类名
     * @return 查找到的类 or null
     */
    fun loadClass(className: String): Class<*>? {
        // When CrashGuard ignores this helper, every lookup returns null without touching
        // reflection.
        if (CrashGuard.isIgnored(ReflectionHelper::class.java)) {
            return null
        }
        // A missing class gives null quietly; any other Throwable, such as a LinkageError or an
        // initializer error from loading the class, goes to CrashGuard and also gives null.
        return try {
            try {
                //通过反射查找类
                Class.forName(className)
            } catch (ignored: ClassNotFoundException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.handleCrash(ReflectionHelper::class.java, e)
            null
        }
    }

    /**
     * 查找类的某个方法
     * 只支持查找当前类中声明的方法，不包含父类
     *
     * @param clazz      类
     * @param methodName 方法名
     * @param args       方法参数列表
     * @return 查找到的方法 or null
     */
    fun findDeclaredMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashGuard.isIgnored(ReflectionHelper::class.java)) {
            return null
        }
        // getDeclaredMethod finds private members of this class but never inherited ones; a
        // missing method gives null without reporting.
        return try {
            try {
                //通过反射查找方法
                clazz.getDeclaredMethod(methodName, *args)
            } catch (ignored: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.handleCrash(ReflectionHelper::class.java, e)
            null
        }
    }

    /**
     * 查找类的某个方法
     * 支持查找公共方法,包含父类方法
     *
     * @param clazz      类
     * @param methodName 方法名
     * @param args       方法参数列表
     * @return 查找到的方法 or null
     */
    fun findPublicMethod(clazz: Class<*>, methodName: String, vararg args: Class<*>): Method? {
        if (CrashGuard.isIgnored(ReflectionHelper::class.java)) {
            return null
        }
        // getMethod finds only public methods, inherited ones included.
        return try {
            try {
                //通过反射查找方法
                clazz.getMethod(methodName, *args)
            } catch (ignored: NoSuchMethodException) {
                null
            }
        } catch (e: Throwable) {
            CrashGuard.handleCrash(ReflectionHelper::class.java, e)
            null
        }
    }

    /**
     * 通过反射调用某个方法
     *
     * @param clazz  类
     * @param method 方法
     * @param obj    对象
     * @param args   参数列表
     * @return 方法的执行结果 or null
     */
    operator fun invoke(
        clazz: Class<*>,
        method: Method,
        obj: Any?,
        vararg args: Any?
    ): Any? {
        if (CrashGuard.isIgnored(ReflectionHelper::class.java)) {
            return null
        }
        return try {
            var `object`: Any? = obj
            // If obj is not an instance of clazz, cast throws ClassCastException, which goes to
            // CrashGuard rather than the inner catch. A null obj passes the cast, as a static
            // method needs.
            `object` = clazz.cast(`object`)
            // Access errors and exceptions thrown inside the method both give null, the same as a
            // method that returns null.
            try {
                //通过反射调用方法
                method.invoke(`object`, *args)
            } catch (ignored: IllegalAccessException) {
                //访问类型错误
                null
            } catch (ignored: InvocationTargetException) {
                //方法执行内部抛出异常
                null
            }
        } catch (e: Throwable) {
            CrashGuard.handleCrash(ReflectionHelper::class.java, e)
            null
        }
    }
}
