/*
 * A single function object whose action is picked by `kind`, with `first`, `second` and `third`
 * cast to whatever that kind expects. Kind 0 opens the election schedule detail screen from a
 * card, kind 1 pushes a combined Triple into a mediator LiveData, and kind 2 runs a comment push
 * job with the given bitmap. Any other kind runs an SQL query on the passed connection and maps
 * the rows to FcmPush objects. Pairing a kind with the wrong arguments fails with a
 * ClassCastException at the first cast.
 */
package app.callbacks2
import androidx.sqlite.SQLiteConnection

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.news.db.FcmPushDaoImpl
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.election.ElectionSchedule
import com.telrenia.android.localnews.model.ext.TripleMediatorLiveData
import com.telrenia.android.localnews.ui.election.ElectionScheduleDetailActivity
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.EmptyCoroutineContext

class ActionFunction2(val first:Any?, val second: Any?, val third:Any?, val kind:Int): (Any?) -> Any?{
    override fun invoke(p1: Any?): Any? {
        when(kind){
            0-> {
                val holder = first as ElectionCardHolder
                // Only a FragmentActivity context starts the screen; any other context does
                // nothing and still returns Unit.
                if (holder.binding.root.context is FragmentActivity) {
                    val activity: Activity = holder.binding.root.context as FragmentActivity
                    val from = (third as NewsModel.ElectionScheduleItem).from
                    val schedule = second as ElectionSchedule
                    val intent = Intent(activity, ElectionScheduleDetailActivity::class.java)
                    intent.putExtra("intent_schedule_detail", true)
                    // The schedule and source are handed over through static fields, so they must
                    // be set before startActivity for the detail screen to find them.
                    ElectionScheduleDetailActivity.selectedSchedule = schedule
                    ElectionScheduleDetailActivity.sourceCode = from
                    activity.startActivity(intent)
                }
                return Unit
            }
            // The incoming value becomes the first element, and the other two are the current
            // values of the LiveData in `second` and `third`.
            1 ->{
                (first as TripleMediatorLiveData<Any?, Any?, Any?>).value = Triple(p1, (second as LiveData<Any?>).value, (third as LiveData<Any?>).value)
                return Unit
            }
            2-> {
                val fcmPush = first as FcmPush
                val image = p1 as Bitmap
                // runBlocking holds the calling thread until the job's run() finishes and returns
                // its result.
                return runBlocking(EmptyCoroutineContext) {
                    PushNotifyTask.ShowCommentPushJob(
                        fcmPush,
                        second as String,
                        image,
                        third as PushNotifyTask
                    ).run()
                }
            }else->{
                // Here `first` is the SQL text, `second` supplies the argument binding, and `p1`
                // is the open connection.
                val binder = second as androidx.room.RoomRawQuery?
                val connection = p1 as SQLiteConnection
                val statement = connection.prepare(first as String)
                try{
                    // A null binder throws here, but the finally block still closes the statement.
                    binder!!.getBindingFunction().invoke(statement)
                    val list = ArrayList<FcmPush>()
                    // step() returns false once the last row has been read, so an empty result
                    // gives an empty list.
                    while(statement.step()) {
                        list.add(FcmPushDaoImpl.fromCursor(statement))
                    }
                    return list
                } finally {
                    statement.close()
                }
            }

        }
    }
}
