/*
 * Inflates each page's view binding and, unless the page opts out, places it inside a shared
 * toolbar layout. onCreate first asks the hook methods hasToolbar, hasWindowBackground and
 * createContainer how to build the page. It then calls createBinding, attaches the result, and
 * after that runs initViews, initListener and initData in that order. binding and mToolbarBinding
 * are lateinit, so reading them before onCreate has assigned them throws. This class assigns
 * mToolbarBinding only in the toolbar branch.
 */
package app.news.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.event.ColorRes
import app.event.LayoutIds as Layouts
import resource.ResourceIds as ViewIds
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.ad.FullScreenOpenScreenNativeAdActivity
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.tradplus.crosspro.ui.c_2
import databinding.NewsDisplayConfig

abstract class BaseBindingActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * Assigned in onCreate from createBinding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    /**
     * Filled only when hasToolbar() is true, so pages without a toolbar must not read it or
     * toolbarBinding.
     */
    lateinit var mToolbarBinding: NewsDisplayConfig

    /** The same toolbar binding under the name most pages read. */
    val toolbarBinding: NewsDisplayConfig
        get() = mToolbarBinding
    /**
     * Holds what createContainer() returned; stays null on toolbar pages because that branch
     * returns before it is set.
     */
    internal var contentContainer: ViewGroup? = null

    /**
     * Called once from onCreate with the parent the root will join: the toolbar root, the custom
     * container, or null. onCreate calls addView on the root itself, so a root already attached to
     * a parent would make addView throw.
     */
    abstract fun createBinding(parent: ViewGroup?): T
    abstract fun initViews()
    open fun initData() {}
    open fun initListener() {}

    // The binding under the other names its callers use.
    fun requireBinding(): T = binding
    /**
     * The cast to B is unchecked, so a wrong type argument only fails with ClassCastException
     * where the result is used as B. JvmName keeps this from clashing with the binding property's
     * own getBinding() getter on the JVM.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("getBindingAs")
    fun <B : ViewBinding> getBinding(): B = binding as B

    override fun onResume() {
        super.onResume()
        val orientation = resources.configuration.orientation
        val uiMode = resources.configuration.uiMode
    }

    /**
     * By default every page except MainActivity gets the shared toolbar.
     */
    open fun hasToolbar(): Boolean = this !is MainActivity
    /**
     * FullScreenOpenScreenNativeAdActivity keeps its theme background; all other pages get color
     * resource c1.
     */
    open fun hasWindowBackground(): Boolean = this !is FullScreenOpenScreenNativeAdActivity
    open fun isCommentPage(): Boolean = this is NewsCommentActivity
    /**
     * A non-null group becomes the content view and the binding's parent, but only when
     * hasToolbar() is false.
     */
    open fun createContainer(): ViewGroup? = null
    /**
     * Runs first in onCreate, before the window background is set and before super.onCreate.
     */
    open fun onPreCreate() {}

    /**
     * Showing title hides bgTitle, so only one of the two title views is visible at a time.
     */
    fun setToolbarTitle(title: String) {
        mToolbarBinding.title.text = title
        mToolbarBinding.title.visibility = View.VISIBLE
        mToolbarBinding.bgTitle.visibility = View.GONE
    }

    fun clearToolbarElevation() {
        ViewCompat.setElevation(mToolbarBinding.toolbar, 0.0f)
    }

    /**
     * Clearing translucent status and adding the system-bar-background flag lets statusBarColor
     * take effect; any failure is printed and ignored.
     */
    fun applyStatusBarColor(activity: FragmentActivity, color: Int) {
        runCatching {
            val window = activity.window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }.onFailure { it.printStackTrace() }
    }

    /**
     * true clears SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and false sets it; the and/or masks keep every
     * other systemUiVisibility bit.
     */
    fun setLightStatusBar(lightMode: Boolean) {
        val decorView = window.decorView
        if (lightMode) {
            decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        onPreCreate()
        if (hasWindowBackground()) {
            window.setBackgroundDrawableResource(ColorRes.c1)
        }
        super.onCreate(savedInstanceState)
        applyStatusBarColor(this, ContextCompat.getColor(this, ColorRes.c1))

        if (hasToolbar()) {
            // Inflated without a parent; the LinearLayout root becomes the content view below.
            val contentView = layoutInflater.inflate(Layouts.layout_base_toolbar, null as ViewGroup?, false)
            // Id of the first required view that could not be found, reported below
            var missingId = ViewIds.action_back
            // Each required child is looked up in turn, and missingId is advanced before each
            // lookup, so the first null leaves its id behind. Example: if action_back exists but
            // action_left_main_menu does not, control reaches the throw with missingId =
            // action_left_main_menu.
            val backButton = ViewBindings.findChildViewById<AppCompatImageView>(contentView, missingId)
            if (backButton != null) {
                missingId = ViewIds.action_left_main_menu
                val leftMenu = ViewBindings.findChildViewById<AppCompatImageView>(contentView, missingId)
                if (leftMenu != null) {
                    missingId = ViewIds.action_right_main_menu
                    val rightMenu = ViewBindings.findChildViewById<AppCompatImageView>(contentView, missingId)
                    if (rightMenu != null) {
                        missingId = ViewIds.action_right_text_menu
                        val rightText = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                        if (rightText != null) {
                            missingId = ViewIds.action_right_vice_menu
                            // action_right_vice_menu is only checked for presence; it is not
                            // passed to NewsDisplayConfig.
                            if (ViewBindings.findChildViewById<AppCompatImageView>(contentView, missingId) != null) {
                                missingId = ViewIds.bg_title
                                val bgTitle = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                                if (bgTitle != null) {
                                    missingId = ViewIds.title
                                    val titleView = ViewBindings.findChildViewById<TextView>(contentView, missingId)
                                    if (titleView != null) {
                                        missingId = ViewIds.toolbar
                                        val toolbar = ViewBindings.findChildViewById<LinearLayout>(contentView, missingId)
                                        if (toolbar != null) {
                                            // The cast requires the layout root to be a
                                            // LinearLayout, otherwise it throws
                                            // ClassCastException.
                                            mToolbarBinding = NewsDisplayConfig(contentView as LinearLayout, backButton, leftMenu, rightMenu, rightText, bgTitle, titleView, toolbar)
                                            setContentView(mToolbarBinding.root)
                                            // The page binding is appended after the toolbar child
                                            // inside the same root.
                                            binding = createBinding(mToolbarBinding.root)
                                            mToolbarBinding.root.addView(binding.root)
                                            // The back button gets the listener built by c_2 with
                                            // argument 2.
                                            mToolbarBinding.actionBack.setOnClickListener(c_2(this, 2))
                                            initViews()
                                            initListener()
                                            initData()
                                            // Returning here skips the no-toolbar path; falling
                                            // out of the nested checks means a view was missing.
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            val resourceName = contentView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The no-toolbar path is used either with a custom container or with the bare binding
        // root.
        val group = createContainer()
        contentContainer = group
        if (group != null) {
            setContentView(group)
            binding = createBinding(contentContainer)
            contentContainer?.addView(binding.root)
        } else {
            // Without a container, the binding root itself becomes the content view.
            binding = createBinding(null)
            setContentView(binding.root)
        }

        // These are the same three init calls, in the same order as in the toolbar branch.
        initViews()
        initListener()
        initData()
    }
}
