/*
 * Groups unrelated helpers in one singleton: a share callback that passes errors to
 * JsonUtils.handleError, a lazily built Gson, a MediaStore URI check and NodeGroup assembly from a
 * cache. Its core is a compact hash index: createTable sizes a bucket array, tableGet and tableSet
 * read it as unsigned values, and findAndRemove walks chains through hashes. In each hashes entry,
 * bits inside mask link to the next entry and bits outside it keep part of the hash; links and
 * bucket values are entry indices plus one, with 0 ending a chain.
 */
package app.util3

import android.content.ContentResolver
import android.net.Uri
import android.provider.MediaStore

import androidx.work.j_2

import com.facebook.FacebookException
import com.facebook.share.a_2
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.news.db.NewsDaoMarker

import com.facebook.FacebookCallback as ShareCallback
import app.json.JsonUtils
import app.node.NodeGroup
import java.util.Objects

object HashUtil : ShareCallback<a_2>, NewsDaoMarker {

    override fun onSuccess(result: a_2) {}

    override fun onCancel() {

    }

    override fun onError(error: FacebookException) {
        JsonUtils.handleError(error)
    }

    @JvmField
    var gsonInternal: Any? = null

    @JvmField
    var gson: Gson? = null


    @JvmStatic
    fun createTable(requiredCapacity: Int): Any {
        // Capacity must be a power of two from 2 to 2^30: 256 passes, 300 fails. The smallest
        // element type that can index it is chosen, so 256 gives a ByteArray and 512 a ShortArray.
        require(requiredCapacity in 2..(1 shl 30) && Integer.highestOneBit(requiredCapacity) == requiredCapacity) {
            "must be power of 2 between 2^1 and 2^30: $requiredCapacity"
        }
        return when {
            requiredCapacity <= 0x100 -> ByteArray(requiredCapacity)
            requiredCapacity <= 0x10000 -> ShortArray(requiredCapacity)
            else -> IntArray(requiredCapacity)
        }
    }

    @JvmStatic
    fun getGson(): Gson {
        // Built on first call and reused; complex map key serialization writes maps with
        // non-primitive keys as arrays of key-value pairs.
        if (gson == null) {
            val builder = GsonBuilder()
            builder.enableComplexMapKeySerialization()
            gson = builder.create()
        }
        return gson!!
    }

    @JvmStatic
    fun Uri?.isMediaUri(): Boolean {
        // False for null; true only for content URIs whose authority is MediaStore's.
        return this != null &&
                ContentResolver.SCHEME_CONTENT == scheme &&
                MediaStore.AUTHORITY == authority
    }

    /**
     * Takes y's bits where bits is set and x's elsewhere: x=0b1100, y=0b0011, bits=0b0101 gives
     * 0b1001.
     */
    @JvmStatic
    fun mergeBits(x: Int, y: Int, bits: Int) = (y and bits) or (x and bits.inv())

    /**
     * Multiplies by four below 32 and by two from 32 on: 10 gives 44, 40 gives 82.
     */
    @JvmStatic
    fun nextCapacity(indexSize: Int) = (indexSize + 1) * (if (indexSize < 32) 4 else 2)

    @JvmStatic
    fun findAndRemove(
        key: Any?,
        value: Any?,
        mask: Int,
        table: Any,
        hashes: IntArray,
        keys: Array<Any?>,
        values: Array<Any?>?
    ): Int {
        val hash = j_2.smearedHash(key)
        var i = hash and mask
        var next: Int = tableGet(i, table)
        // Empty bucket, so nothing matches.
        if (next == 0) return -1
        val hashTableMask = mask.inv()
        // Only the hash bits outside mask are kept per entry, so they are compared before the
        // equals checks.
        val hash2 = hash and hashTableMask
        var prevNext = -1
        do {
            val index = --next
            val nextHashAndLink = hashes[index]
            // With values null, a key match alone removes the entry.
            if ((nextHashAndLink and hashTableMask) == hash2 && Objects.equals(key, keys[index])
                && (values == null || Objects.equals(value, values[index]))
            ) {
                // Unlinks the match by pointing the bucket (if it is the chain head) or its
                // predecessor's link bits at its successor; the entry's own slots stay as they
                // are, and its 0-based index is returned.
                val newNext = nextHashAndLink and mask
                if (prevNext == -1) {
                    tableSet(i, newNext, table)
                } else {
                    hashes[prevNext] = mergeBits(hashes[prevNext], newNext, mask)
                }
                return next
            }
            prevNext = next
            next = nextHashAndLink and mask
        } while (next != 0)
        return -1
    }



    /**
     * 组合
     */
    @JvmStatic
    fun collectByKeys(
        nodeGroup: NodeGroup?,
        tics: Array<String>?,
        mNodeCache: Map<String, NodeGroup?>
    ): NodeGroup? {
        // With no group given: null tics gives null, one tic returns the cached node itself
        // (possibly null), several build a new NodeGroup, and empty tics falls through to return
        // null.
        if (nodeGroup == null) {
            if (tics == null) return null
            if (tics.size == 1) return mNodeCache[tics[0]]
            if (tics.size > 1) {
                val group = NodeGroup()
                tics.forEach {
                    group.add(mNodeCache[it])
                }
                return group
            }
        } else {
            // A given group is extended in place and returned; null or empty tics leave it
            // unchanged, and keys absent from the cache add null.
            if (tics?.size == 1) {
                nodeGroup.add(mNodeCache[tics[0]])
                return nodeGroup
            }
            if (tics?.size ?: 0 > 1) {
                tics?.forEach {
                    nodeGroup.add(mNodeCache[it])
                }
            }
        }
        return nodeGroup
    }

    /**
     * Masks byte and short entries so they read as 0..255 and 0..65535 instead of negative
     * numbers.
     */
    @JvmStatic
    fun tableGet(index: Int, table: Any): Int = when (table) {
        is ByteArray -> table[index].toInt() and 0xff
        is ShortArray -> table[index].toInt() and 0xffff
        else -> (table as IntArray)[index]
    }

    /**
     * Narrows to the table's element type, so a value must fit the range of the type createTable
     * chose.
     */
    @JvmStatic
    fun tableSet(index: Int, value: Int, table: Any) {
        when (table) {
            is ByteArray -> table[index] = value.toByte()
            is ShortArray -> table[index] = value.toShort()
            else -> (table as IntArray)[index] = value
        }
    }
}
