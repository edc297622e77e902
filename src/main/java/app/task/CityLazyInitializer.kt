package app.task

import news.repository.DbNewsRepository

// GUESS: the tree holds no body for this; only its call site (MelteVanQuickAddActivity's lazyCity,
// whose widget previews read the news database through it)
/** The app's news repository (DbNewsRepository's shared one). */
fun CityLazyInitializer(): DbNewsRepository = DbNewsRepository.INSTANCE
