// Scrambled name of Glide's Transition.
package s7

typealias b_2<R> = com.bumptech.glide.request.transition.Transition<R>
