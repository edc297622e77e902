/*
 * Empty open base class; the Int constructor ignores its argument.
 */
package app.news.ops

open class SequenceHelpers() {
    constructor(i: Int) : this()
}
