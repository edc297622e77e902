/*
 * Gives a concrete Transition.Callback that declares no members of its own and keeps all inherited
 * behavior.
 */
package app.bridge;

public final class EmptyTransitionCallback extends Transition.Callback {}
