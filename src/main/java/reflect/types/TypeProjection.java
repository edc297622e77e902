/*
 * Describes a type argument as a type with a variance, which may be a star projection, and lets it
 * be refined against a TypeSubstitutor, with @NotNull promised on those results.
 */
package reflect.types;

import org.jetbrains.annotations.NotNull;

import resolver.TypeSubstitutor;
import declarations.TypeDeclaration;

public abstract interface TypeProjection extends TypeDeclaration {
    public abstract boolean isStarProjection();
    @NotNull
    public abstract Variance getVariance();
    @NotNull
    public abstract TypeProjection refine(@NotNull TypeSubstitutor capability);

    @NotNull
    public abstract KotlinType getType();
}
