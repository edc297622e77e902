/*
 * Declares a single destroy() method that implementing types must provide.
 */
package ads3

interface Releasable {

    fun destroy()

}
