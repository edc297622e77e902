package gp;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Scrambled name of kotlin.coroutines.jvm.internal.ContinuationImpl, the base of the compiler-made
 * continuations (ui/*NewsContinuation). The stdlib's class is internal: Kotlin can't alias it, and a
 * Java class extending it doesn't serve either, since Kotlin then still asks its subclasses for
 * invokeSuspend(Result) beside the invokeSuspend(Object) that these files override. So this is the
 * same base in a few lines (the resume step is in ContinuationBase): invokeSuspend gets the raw
 * resumed value (the value, or a failure), declared here in Java so that the files may override it
 * with Any or Any?. The completion is taken as any Continuation (the callers pass theirs typed as
 * ContinuationImpl or Continuation).
 */
public abstract class ContinuationImpl extends ContinuationBase {
    public ContinuationImpl(Continuation<?> completion) {
        super(completion);
    }

    protected abstract Object invokeSuspend(Object data);

    @Override
    protected final Object resumeRaw(Object raw) {
        return invokeSuspend(raw);
    }

    /** The raw failure value a compiled body checks with ResultKt.throwOnFailure. */
    static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
