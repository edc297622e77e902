/*
 * Passes its capacity unchanged to BufferStore and declares nothing else.
 */
package app.news.db

import app.bridge.BufferStore

class ByteBufferStore(capacity: Int) : BufferStore(capacity)
