// Scrambled names of kotlin.coroutines.Continuation (Continuation, c_2). c_2 takes its type argument
// as ContinuationWrapper gives it (c_2<T>); the callers that write it bare (ChannelProducer,
// CreateFunctionAdapter) are written for another form of the name.
package ep

typealias Continuation<T> = kotlin.coroutines.Continuation<T>

typealias c_2<T> = kotlin.coroutines.Continuation<T>
