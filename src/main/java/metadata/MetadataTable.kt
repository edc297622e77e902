package metadata

import java.nio.ByteBuffer

/** A table of a font's emoji metadata (a flatbuffer): its buffer, its root and its vtable. */
class MetadataTable {
    @JvmField
    var buffer: ByteBuffer? = null

    @JvmField
    var position = 0

    @JvmField
    var vtableStart = 0

    @JvmField
    var vtableSize: Short = 0
}
