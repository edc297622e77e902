package callback2

// The click callback of the lists: (view, clicked item, what was clicked) -> result.
typealias ClickCallback<A, B, C, R> = (A, B, C) -> R
