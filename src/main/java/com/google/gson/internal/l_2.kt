package com.google.gson.internal

/** Scrambled name of gson's ObjectConstructor (com.google.gson.internal.ObjectConstructor): d() is construct(). */
interface l_2<T> : ObjectConstructor<T> {
    fun d(): T

    override fun construct(): T = d()
}
