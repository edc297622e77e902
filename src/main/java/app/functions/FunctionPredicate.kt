package app.functions

import java.util.function.Predicate

/**
 * A function with a Boolean answer as a Predicate (for removeIf): test hands the value to the
 * function and unboxes its answer, as FilteringPredicate's other kinds do.
 */
class FunctionPredicate(private val function: (Any?) -> Any?, private val kind: Int) : Predicate<Any?> {
    override fun test(value: Any?): Boolean = function(value) as Boolean
}
