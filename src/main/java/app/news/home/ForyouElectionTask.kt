/*
 * Loads the election schedule, called with 3, into the view model.
 */
package app.news.home

class ForyouElectionTask(
    private val viewModel: NewsViewModel
) {
    suspend fun run() {
        viewModel.electionScheduleItem = viewModel.getElectionSchedule(3)
    }
}
