/*
 * Gives every TypeProjection subclass value semantics based on its star flag, variance and type.
 * equals compares all three against any TypeProjection. hashCode folds the variance hash with
 * either a fixed constant or the type's hash. toString prints * for a star projection, the bare
 * type when the projection is invariant, and otherwise the variance followed by a space and the
 * type.
 */
package reflect.types;

public abstract class AbstractTypeProjection implements TypeProjection {
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypeProjection)) {
            return false;
        }
        TypeProjection projection = (TypeProjection) other;
        if (isStarProjection() != projection.isStarProjection()) {
            return false;
        }
        if (getVariance() != projection.getVariance()) {
            return false;
        }
        if (!getType().equals(projection.getType())) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = getVariance().hashCode();
        // Types accepted by ImageLoadListener.isNullableType hash as variance*31+19, star
        // projections hash as variance*31+17, and all others mix in the type's own hash.
        return ImageLoadListener.isNullableType(getType())
                ? (result * 31) + 19
                : (result * 31) + (isStarProjection()? 17 : getType().hashCode());
    }

    @Override
    public final String toString() {
        if (isStarProjection()) {
            return "*";
        }
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getVariance() + " " + getType();
    }
}
