/*
 * Declares a read-only view of a class-like declaration: its type parameters, whether it is inner,
 * its supertypes, a classifier, and a BuiltIns value returned by getVisibility. Only the
 * parameter, supertype and BuiltIns getters are marked @NotNull.
 */
package reflect.types;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import builtins.BuiltIns;
import declarations.ClassifierDeclaration;
import descriptors.ClassifierDescriptor;
import descriptors.TypeParameterDescriptor;

public abstract interface ClassDescriptor extends ClassifierDeclaration {

    @NotNull
    public abstract List<TypeParameterDescriptor> getParameters();
    public abstract boolean isInner();
    @NotNull
    public abstract Collection<KotlinType> getSupertypes();
    public abstract ClassifierDescriptor getClassifier();
    @NotNull
    public abstract BuiltIns getVisibility();

}
