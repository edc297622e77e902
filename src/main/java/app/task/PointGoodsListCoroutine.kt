/*
 * Calls requestPointGoodsList on Dispatchers.IO with cTasks added to the context, returning its
 * result.
 */
package app.task

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun fetchPointGoods() = withContext(Dispatchers.IO + cTasks) {
    requestPointGoodsList()
}
