/*
 * Turns a factory into a one-argument function. Given a continuation, invoke runs a CreateBlock
 * over the factory through withContext and returns what that call yields.
 */
package app.coroutine

class CreateFunctionAdapter(function: Function0<Any>) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        /* arity = */ 1,
        /* receiver = */ function,
        /* owner = */ SuspendFactory::class.java,
        /* name = */ "create",
        /* signature = */ "create(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
        /* flags = */ 0
    ), Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val continuation = input as kotlin.coroutines.Continuation<*>
        // The function passed to the constructor must also be a SuspendFactory, or this cast
        // throws ClassCastException.
        val factory = receiver as SuspendFactory
        return kotlinx.coroutines.BuildersKt.withContext(null, CreateBlock(factory, null), continuation)
    }
}
