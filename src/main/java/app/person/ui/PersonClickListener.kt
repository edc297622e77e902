/*
 * Click handler that can be used wherever a (View) -> Unit is expected; it opens
 * PersonDetailActivity for personInfo.id.
 */
package app.person.ui

import android.content.Intent
import android.view.View
import app.ui.binding.ShapeImageTextBinding2
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.network.rsp.PersonInfoDetail
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity

class PersonClickListener(
    private val person: NewsModel.PersonDetail,
    private val binding: ShapeImageTextBinding2,
    private val personInfo: PersonInfoDetail
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Both branches start the same screen and differ only in the flag: false for a criminal,
        // true otherwise. The context comes from the binding's root, not from the clicked view.
        if (person.isCriminal) {
            val context = binding.root.context
            val intent = Intent(context, PersonDetailActivity::class.java)
            intent.putExtra("key_intent_is_miss_person_detail", false)
            intent.putExtra("key_intent_person_id", personInfo.id)
            context.startActivity(intent)
        } else {
            val context = binding.root.context
            val intent = Intent(context, PersonDetailActivity::class.java)
            intent.putExtra("key_intent_is_miss_person_detail", true)
            intent.putExtra("key_intent_person_id", personInfo.id)
            context.startActivity(intent)
        }
    }
}
