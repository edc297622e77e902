/*
 * Stores both byte counts in its fields and returns their sum, so 300 and 200 give 500.
 */
package app.news.home

class CacheSizeSumCoroutine {
    var dirSize: Long = 0;
    var extraSize: Long = 0;
    suspend operator fun invoke(dirSize: Long , extraSize: Long): Long {
        this.dirSize = dirSize
        this.extraSize = extraSize
        return this.dirSize + this.extraSize
    }
}
