/*
 * Runs BlockUserHelper.unblockMedia for the receiver id on the IO dispatcher.
 */
package app.util2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Int.blockMediaChange() {
  withContext(Dispatchers.IO) {
    BlockUserHelper.unblockMedia(this@blockMediaChange)
  }
}
