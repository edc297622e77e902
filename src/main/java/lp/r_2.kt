package lp

/** The scrambled name of the Kotlin runtime's boolean holder that lambdas share (Ref.BooleanRef). */
typealias r_2 = kotlin.jvm.internal.Ref.BooleanRef
