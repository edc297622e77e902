/*
 * Defers building a type until invoke is called. invoke resolves classId through the resolver to a
 * ClassDeclaration, then passes that declaration, the container and the arguments descriptor to
 * ActivityCallback.createType. All four inputs are fixed at construction and nothing is cached, so
 * each invoke repeats the resolution.
 */
package reflect.types;

import kotlin.jvm.functions.Function0;

import resolver.ClassResolver;
import declarations.ClassDeclaration;
import declarations.Descriptor;

public final class LazyTypeComputation implements Function0 {
    public final LifecycleHost container;
    public final ClassResolver resolver;
    public final Descriptor classId;
    public final Descriptor arguments;

    public LazyTypeComputation(LifecycleHost container, ClassResolver resolver, Descriptor classId, Descriptor arguments) {
        this.container = container;
        this.resolver = resolver;
        this.classId = classId;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke() {
        ClassDeclaration findClass = this.resolver.resolveClass(this.classId);
        return ActivityCallback.createType(this.container, findClass, this.arguments);
    }
}
