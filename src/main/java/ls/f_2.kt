package ls

import kotlinx.coroutines.flow.Flow

/**
 * Scrambled name of the cold Flow that NewsApi's non-suspend calls return (Java callers name the
 * type, so it is a type rather than an alias). app.api.FlowCallAdapterFactory makes them.
 */
interface f_2<T> : Flow<T>
