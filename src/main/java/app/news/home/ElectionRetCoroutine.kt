/*
 * Keeps the given service and returns its checkElectionSchedule result unchanged.
 */
package app.news.home

import app.api.NewsApi

class ElectionRetCoroutine {

    var service : NewsApi? = null
    suspend operator fun invoke(service: NewsApi): Any? {
        this.service = service
        return service.checkElectionSchedule()
    }
}
