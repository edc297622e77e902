/*
 * Posts categories to the view model's live data by asking the repository with true first and,
 * only if that list is empty, again with false.
 */
package app.settings2

class LoadCategoriesJob(private val viewModel: PreferenceViewModel) {
    suspend fun run(): Unit {
        val categories = viewModel.categoryRepository.loadCategoryList(true)
        if (categories.isNotEmpty()) {
            viewModel.categoriesLiveData.postValue(categories)
        } else {
            val fallbackCategories = viewModel.categoryRepository.loadCategoryList(false)
            viewModel.categoriesLiveData.postValue(fallbackCategories)
        }
    }
}
