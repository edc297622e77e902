/*
 * Two untyped fields whose meaning depends on the constructor used. The database constructor
 * supports tag queries. get expects an AdCallbackAdapter and a StringSource, and onComplete
 * expects a TaskTracker and a TaskCompletionSource. create holds an owner and a type. Each method
 * casts first and second to the types it needs, so calling it on an instance built for another use
 * throws ClassCastException.
 */
package work.data

import androidx.room.RoomSQLiteQuery
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import measurement.MeasurementOwner
import measurement.MeasurementType
import model.WorkTagInsertionAdapter
import provider.ValueProvider
import source.StringSource
import tasks.TaskTracker
import timing.UptimeClock
import androidx.room.util.query

class WorkTagQueryHelper(val first: Any?, val second: Any?) : ValueProvider, OnCompleteListener<Any?> {

    /**
     * Swaps the order, storing the owner in first and the type in second.
     */
    constructor(type: MeasurementType, owner: MeasurementOwner) : this(owner, type)

    constructor(database: WorkDatabase_Impl) : this(database, WorkTagInsertionAdapter(database))

    fun getTagsForWorkSpec(id: String?): ArrayList<String> {
        val sql = "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?"
        val acquire = RoomSQLiteQuery.acquire(sql, 1)

        // Binding null makes work_spec_id=NULL, which SQL never evaluates as true, so the result
        // is an empty list.
        if (id == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, id)
        }
        val db = first as WorkDatabase_Impl
        db.assertNotSuspendingTransaction()
        val query = query(db, acquire, false, null)
        return try {
            // Sized from the cursor's row count to avoid regrowth.
            val arrayList = ArrayList<String>(query.count)
            while (query.moveToNext()) {
                arrayList.add(query.getString(0))
            }
            arrayList
        } finally {
            query.close()
            acquire.release()
        }
    }

    override fun get(): Any {
        val timeSource = com.google.gson.internal.b_2()
        val uptimeClock = UptimeClock()
        val config = StoreConfigProvider.Holder.INSTANCE.get()
        // Here first must be an AdCallbackAdapter, and its get result is cast to
        // EventDatabaseHelper.
        val databaseHelper = (first as AdCallbackAdapter).get()
        return EventStore(
            timeSource,
            uptimeClock,
            config as StoreConfig,
            databaseHelper as EventDatabaseHelper,
            second as StringSource
        )
    }

    override fun onComplete(task: Task<Any?>) {
        val tracker = first as TaskTracker
        val source = second as TaskCompletionSource<*>
        // Synchronizing on tracker.lock serializes this removal with other code that locks the
        // same object.
        synchronized(tracker.lock) {
            tracker.pendingSources.remove(source)
        }
    }

    companion object {
        @JvmStatic
        fun create(type: MeasurementType, owner: MeasurementOwner): WorkTagQueryHelper {
            // DEFINED_BY_JAVASCRIPT is accepted only when the owner is JavaScript.
            if (type == MeasurementType.DEFINED_BY_JAVASCRIPT && owner != MeasurementOwner.JAVASCRIPT) {
                // For example, DEFINED_BY_JAVASCRIPT with any owner other than JAVASCRIPT throws,
                // while every other type passes with any owner.
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            }
            return WorkTagQueryHelper(type, owner)
        }
    }
}
