package com.google.gson

/**
 * Scrambled name of GsonBuilder (final, so not extended) as its callers use it: k is the
 * complex-map-key flag, a() is create().
 */
class d_2 {
    @JvmField
    var k: Boolean = false

    fun a(): Gson = GsonBuilder().apply { if (k) enableComplexMapKeySerialization() }.create()
}
