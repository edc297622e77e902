package gp;

import kotlin.coroutines.Continuation;

/** kotlin.coroutines.jvm.internal.ContinuationImpl under a second scrambled name: see {@link ContinuationImpl}. */
public abstract class d_2 extends ContinuationImpl {
    public d_2(Continuation<?> completion) {
        super(completion);
    }
}
