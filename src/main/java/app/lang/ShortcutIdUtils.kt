package app.lang

/**
 * Kotlin's one-element listOf under the scrambled name its callers use: FollowCategoryClick hands
 * one category id to FollowCategoryEvent.onEvent (a list of ids, as ChangeFollowCategoryJob's
 * listOf(category.id)), reflect.types.SingletonMapper a singleton collection.
 */
object ShortcutIdUtils {
    @JvmStatic
    fun <T> getShortcutId(element: T): List<T> = listOf(element)

    @JvmStatic
    fun <T> resolve(element: T): List<T> = listOf(element)
}
