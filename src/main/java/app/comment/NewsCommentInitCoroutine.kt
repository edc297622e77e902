/*
 * Sets up the comment input screen of NewsCommentActivity when invoked from a coroutine. It first
 * loads the news record on the IO dispatcher, then, on the caller's context, configures the
 * guidelines notice, the add-post group, the click and text listeners, the hint, the send button
 * and a one-time guide animation. State is shared through the activity's fields (news, commentId,
 * replyName, maxLength, isAnonymous, animatorSet) and through MMKV flags read and written by
 * MmkvHelper. Everything after the load touches views, so invoke must run on the main thread.
 */
package app.comment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import news.repository.DbNewsRepository
import app.event.ColorRes
import app.resource.DrawableIds
import app.resource.StringRes
import app.ui.binding.CommentInputBinding
import app.util2.ColoredClickableSpan
import app.util2.MmkvHelper
import app.util2.setDebouncedClickListener
import app.util2.showToastResource
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsCommentInitCoroutine(private val activity: NewsCommentActivity) {
    suspend operator fun invoke() {
        // Load news
        activity.news = withContext(Dispatchers.IO) {
            // Only this repository read moves to IO. The result may be null, and a null news later
            // hides the add-post group.
            DbNewsRepository.getNewsByNewsId(activity.newsId)
        }

        // The binding must be a CommentInputBinding, or this cast throws ClassCastException.
        val binding = activity.binding as CommentInputBinding

        // Setup community guidelines
        if (MmkvHelper.getBoolean("is_agree_community_guidelines")) {
            // Once the agree flag is set, the guidelines notice stays hidden.
            binding.contentText.visibility = View.GONE
        } else {
            with(binding.contentText) {
                visibility = View.VISIBLE
                val rule = activity.getString(StringRes.App_Comment_Guideline_Accept)
                val commentRule = activity.getString(StringRes.App_Comment_Guide)
                // rule is a format string that has commentRule inserted into it, so the clickable
                // span below covers only that inserted text, located with indexOf.
                val span = rule.format(commentRule)
                val spannableString = SpannableString(span)
                val clickableSpan = ColoredClickableSpan(
                    ContextCompat.getColor(activity, ColorRes.t6)
                ) {
                    activity.skip2CommunityGuideline(binding)
                }
                val ruleIndex = span.indexOf(commentRule)
                // The span runs from the start of commentRule to its end; for example, index 12
                // with length 8 covers characters 12 to 19. Flag 0 gives the default span
                // behavior.
                spannableString.setSpan(clickableSpan, ruleIndex, ruleIndex + commentRule.length, 0)
                text = spannableString
                // Without LinkMovementMethod the TextView does not route taps to the
                // ClickableSpan.
                movementMethod = LinkMovementMethod.getInstance()
                // A transparent highlight keeps a tapped link from flashing a selection
                // background.
                highlightColor = ContextCompat.getColor(activity, android.R.color.transparent)
            }
        }

        // Update add post group visibility
        val news = activity.news
        // The group is shown only when news is loaded, is not a post discussion, and commentId is
        // negative. For example, commentId -1 shows it, while 0 or 42 hides it.
        binding.groupAddPost.visibility =
            if (news != null && !news.isNewsPostDiscuss() && activity.commentId < 0L) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // Setup click listeners
        binding.clRootContent.setDebouncedClickListener { activity.finish() }
        // Making the content clickable lets it consume taps, so touches inside the panel do not
        // reach the root's finish listener.
        binding.contentContainer.isClickable = true

        // The add-post and location toggles are the merged SwitchCallback kind 18 and DispatchingAction kind 23.
        binding.viewAddPostClick.setDebouncedClickListener { app.callbacks3.SwitchCallback(activity, 18)(it) }
        binding.viewLocationClick.setDebouncedClickListener { app.callbacks4.DispatchingAction(activity, 23)(it) }
        binding.ivBig.setDebouncedClickListener { activity.clearInput(binding) }
        binding.ivSmall.setDebouncedClickListener { activity.showEmoji(binding) }

        // Setup text change listener
        binding.etComment.addTextChangedListener(object : TextWatcher {
            // Runs after every edit. Empty text or a failed validateInput(false) greys out and
            // disables send; otherwise send turns white on c5 and is enabled.
            override fun afterTextChanged(s: Editable?) {
                activity.updateSendButton()
                if (s.isNullOrEmpty() || !activity.validateInput(false)) {
                    binding.tvSend.apply {
                        setBackgroundResource(DrawableIds.bg_radius4_c2)
                        setTextColor(ContextCompat.getColor(context, ColorRes.c3))
                        isEnabled = false
                    }
                } else {
                    binding.tvSend.apply {
                        setTextColor(Color.parseColor("#ffffff"))
                        setBackgroundResource(DrawableIds.bg_radius4_c5)
                        isEnabled = true
                        // Over-length text shows the character-limit toast on each edit while it
                        // stays over the limit; for example, maxLength 500 with 501 characters.
                        if (s.length > activity.maxLength) {
                            showToastResource(StringRes.App_Comment_Characters)
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // The send is ViewClickHandler kind 4 (the guidelines check, then SendCommentCoroutine).
        binding.tvSend.setDebouncedClickListener {
            app.zalvevan.ViewClickHandler(4, activity, binding)(it)
        }

        // Setup hint text
        if (activity.replyName.isEmpty()) {
            binding.etComment.setHint(StringRes.App_Comment_Add)
        } else {
            binding.etComment.hint = activity.getString(StringRes.App_Comment_Reply_Someone, activity.replyName)
        }

        // Setup initial send button state
        binding.tvSend.apply {
            isEnabled = false
            setBackgroundResource(DrawableIds.bg_radius4_c2)
            setTextColor(ContextCompat.getColor(context, ColorRes.c3))
        }

        // Show guide animation if needed
        if (!MmkvHelper.getBoolean("has_show_add_comment_guid")) {
            val alphaStart = 0f
            val alphaEnd = 1f
            with(binding.topDivider) {
                // Alpha is zeroed before the views become visible, so they never appear at full
                // opacity.
                alpha = alphaStart
                binding.nameText.apply {
                    alpha = alphaStart
                }
                visibility = View.VISIBLE
                binding.nameText.visibility = View.VISIBLE

                // The five evenly spaced keyframes over 4000 ms fade in from 0 to 1000 ms, hold at
                // full opacity until 3000 ms, and fade out by 4000 ms.
                val animator1 = ObjectAnimator.ofFloat(
                    this,
                    View.ALPHA,
                    alphaStart,
                    alphaEnd,
                    alphaEnd,
                    alphaEnd,
                    alphaStart
                )
                val animator3 = ObjectAnimator.ofFloat(
                    binding.nameText,
                    View.ALPHA,
                    alphaStart,
                    alphaEnd,
                    alphaEnd,
                    alphaEnd,
                    alphaStart
                )

                // The set's duration overrides each child's, so both views share the same 4000 ms
                // timeline.
                activity.animatorSet.apply {
                    playTogether(animator1, animator3)
                    duration = 4000L
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The views are hidden only while the activity is alive, since the end
                            // callback can arrive during teardown.
                            if (!activity.isDestroyed && !activity.isFinishing) {
                                binding.topDivider.visibility = View.GONE
                                binding.nameText.visibility = View.GONE
                            }
                        }
                    })
                    start()
                }
            }
            MmkvHelper.putBoolean("has_show_add_comment_guid", true)
        }

        // The shown-location flag is isAnonymous, which DispatchingAction kind 23 toggles and stores
        // under the same key.
        activity.isAnonymous =
            MmkvHelper.getBooleanOrDefault("last_add_comment_is_show_location", false)
        activity.updateSendButton()
        activity.updateAnonymousIcon()

        // Waiting for pre-draw makes sure the field is attached and laid out before the keyboard
        // is requested.
        binding.etComment.doOnPreDraw {
            activity.showKeyboard(binding.etComment)
        }
    }
}
