package com.google.gson.internal

/** Scrambled name of gson's LinkedTreeMap. */
typealias k_2<K, V> = LinkedTreeMap<K, V>
