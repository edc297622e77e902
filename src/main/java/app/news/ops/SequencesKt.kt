/*
 * Builds sequence objects. An input that is already of the target type is reused or unpacked
 * rather than wrapped again, and a null seed leads straight to the shared empty sequence.
 */
package app.news.ops

import app.task.TaskLazyFactory

fun <T> asConstrainedSequence(sequence: Sequence<T>): ConstrainedSequence<T> =
    when (sequence) {
        is ConstrainedSequence<T> -> sequence
        else -> ConstrainedSequence(sequence)
    }

fun <T> emptySequence(): Sequence<T> = EmptySequence

fun flatten(sequence: Sequence<Any>): GeneratorSequence<Any> {
    val iterator = NewsDbQuery(0)
    // Any input that is not a ConstrainedGenerator gets DbTaskFunction(0) as its transformer,
    // which returns each element unchanged.
    val sequence2: GeneratorSequence<Any> = when (sequence) {
        // Reuse the source and transformer of an already transformed sequence.
        is ConstrainedGenerator<*> -> {
            val s = sequence as ConstrainedGenerator<Any>
            GeneratorSequence(s.source, s.transformer, iterator)
        }

        else -> GeneratorSequence(sequence, DbTaskFunction(0), iterator)
    }
    return sequence2
}

fun generateSequence(nextFunction: (Any) -> Any?, seed: Any?): Sequence<Any?> {
    return when {
        // A null seed returns EmptySequence, and nextFunction is never called.
        seed == null -> EmptySequence
        else -> MappedSequence(TaskLazyFactory(seed, 2), nextFunction)
    }
}
