/*
 * One mutable boolean switch, false until some code sets it.
 */
package app.flags;

public final class Flags {
    public boolean enabled;
}
