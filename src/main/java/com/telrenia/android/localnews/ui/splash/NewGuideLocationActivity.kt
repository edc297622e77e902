/*
 * Runs a new-user guide screen that shows the detected city and the country's language, asks for
 * location permission and then moves on to the subscription guide. initViews caches preference
 * ids, binds the country and language views, starts the location animation and registers the
 * permission launcher. initData wires the two buttons and subscribes to location events and to the
 * view model's appLanguage. Every exit goes through openMainActivity, and the mainLaunched flag
 * makes it act only once. Language changes travel syncLanguage → view model → appLanguage observer
 * → applyLanguage, and that observer also closes the loading dialog that syncLanguage opened.
 */
package com.telrenia.android.localnews.ui.splash

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.facebook.internal.k_2
import com.google.android.material.card.MaterialCardView
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.LocationChooseEvent
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.model.AuthModel
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionDialog
import com.tencent.mmkv.MMKV
import com.tradplus.crosspro.ui.LocationAllowClickListener
import com.tradplus.crosspro.ui.c_2
import app.splash.ActivityResultHandler
import app.splash.AnimationEndListener
import app.splash.HintAnimationListener
import dispatch.UserInfoViewModel as LanguageViewModel
import app.splash.ResultDispatcher as LocationResultHandler
import app.splash.NoOpAnimatorListener
import app.splash.PopMenuClickListener
import app.splash.ResultDispatcher
import app.news.view.BaseDialogActivity
import app.ui.binding.GuideLocationBinding
import app.popup.MenuItem
import app.popup.MenuItemType
import app.api.UserManager
import app.location.CityLocator
import app.location.detectCountryCode
import app.locale.LanguageManager
import app.util2.CoroutineErrorHandler
import app.util2.DateUtils
import app.util2.MmkvHelper
import app.util2.setDebouncedClickListener
import app.util2.setPrivacyAgreementText
import app.util3.HashUtil as GsonProvider
import viewmodel.events.EventViewModelProvider
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewGuideLocationActivity : BaseDialogActivity<ViewBinding>() {

	/**
	 * The empty body makes the back key do nothing, so the user leaves this screen only through
	 * openMainActivity.
	 */
	override fun onBackPressed() {
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		// A launcher is registered only when none exists yet, and the permission notice is then
		// checked again for the new intent.
		if (permissionLauncher == null) {
			// Results go to ResultDispatcher kind 0, the same handler that initViews registers.
			permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { LocationResultHandler(this, 0).onActivityResult(it) }
		}

		showPermissionNotice()
	}

	val viewModel: LanguageViewModel by viewModels()

	init {
		// This runs during construction, before the activity is started, which
		// registerForActivityResult requires; the returned launcher is not kept.
		registerForActivityResult(k_2(1), ActivityResultHandler(this, 0))
	}

	/**
	 * Set by the first openMainActivity call, so later calls from events, onResume or the
	 * permission path do nothing.
	 */
	var mainLaunched = false
	/**
	 * Set by a LocationChooseEvent and consumed in onResume, so that launch waits until this
	 * screen is back in front.
	 */
	var mainLaunchPending = false
	var notificationChecked = false
	var permissionLauncher: ActivityResultLauncher<String>? = null

	/**
	 * Reuses a single loading dialog instance and shows it, then sends the stored user language to
	 * the view model on the IO dispatcher with CoroutineErrorHandler attached.
	 */
	fun syncLanguage() {
		if (loadingDialog == null) {
			loadingDialog = LoadingDialogFragment()
		}
		loadingDialog?.showDialog(supportFragmentManager)
		// The language is read before the coroutine starts, so the update carries the value from
		// the moment of the call.
		val language = LanguageManager.getUserLanguage()
		// No dismiss here: the loading dialog is closed by the appLanguage observer in
		// initData.
		viewModel.viewModelScope.launch(Dispatchers.IO + CoroutineErrorHandler) {
			viewModel.updateAppLanguage(language)
		}
	}

	/**
	 * Maps a display label to a locale code and then re-reads every visible text through
	 * getString. For example, a lang equal to the App_Spanish_US string applies "es". A label that
	 * matches none of the three leaves the locale alone but still refreshes the texts.
	 */
	fun applyLanguage(
		context: Context,
		lang: String
	) {
		if (lang == context.getString(R.string.App_English_US)) {
			LanguageManager.applyLanguage(context, "en")
		} else if (lang == context.getString(R.string.App_Spanish_US)) {
			LanguageManager.applyLanguage(context, "es")
		} else if (lang == context.getString(R.string.App_French_Canada)) {
			LanguageManager.applyLanguage(context, "fr")
		}
		// The cast relies on createBinding, which only ever returns a GuideLocationBinding.
		val binding = binding as GuideLocationBinding
		binding.locationSet.text = getString(R.string.App_Location_Set)
		binding.locationSetDesc.text = getString(R.string.App_GuidCity_Content)
		// The current city display name fills the format argument of the confirm text.
		binding.tvCityConfirm.text = getString(R.string.App_NewGuide_City_Confirm, CityLocator.getDisplayName())
		binding.actionOk.text = getString(R.string.App_NewGuide_Yes)
		binding.actionNo.text = getString(R.string.App_NewGuide_No)

		binding.privacyService.setPrivacyAgreementText(context)
	}

	var permissionNoticeDialog: NoticePermissionDialog? = null

	/**
	 * Shows the notification-permission notice only on versions below S_V2; on later versions this
	 * method does nothing.
	 */
	fun showPermissionNotice() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S_V2) {
			// This is true only when system notifications are on and the stored flag is true. The
			// && skips the stored read when notifications are off, and a failed read counts as
			// false.
			val isNotificationEnabled =
				(getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
					.areNotificationsEnabled() &&
					try {
						MMKV.defaultMMKV()
							.b("KEY_HAS_ACCEPT_PERMISSION", false)
					} catch (e: Exception) {
						e.toString()
						false
					}

			if (!isNotificationEnabled) {
				// A missing value or a failed read becomes "", which is then compared with today's
				// formatted date.
				val notificationPermissionNoShow = try {
					MMKV.defaultMMKV().decodeString("full_srreen_permission_guide_notice_show")
						?: ""
				} catch (e: Exception) {
					e.toString()
					""
				}
				// A new dialog is built only when the stored value is not today's date and no
				// dialog exists yet. An instance built earlier is shown again whatever the stored
				// date.
				if (notificationPermissionNoShow != DateUtils.formatDate(System.currentTimeMillis()) &&
					permissionNoticeDialog == null
				) {
					permissionNoticeDialog = NoticePermissionDialog()
				}
				permissionNoticeDialog?.showDialog(supportFragmentManager)
			}
		}
	}

	var loadingDialog: LoadingDialogFragment? = null
	/**
	 * Set when a LocationEvent arrives, just before the screen leaves.
	 */
	var locationReady = false
	/**
	 * Guards playLocationAnimation so the geo animation starts at most once.
	 */
	var locationAnimStarted = false

	override fun onResume() {
		super.onResume()

		if (mainLaunchPending) {
			// The flag is cleared before launching, so a later resume does not try again.
			mainLaunchPending = false
			openMainActivity()
		}
	}

	/**
	 * Opens NewGuideSubscriptionActivity and finishes this screen. Because of the mainLaunched
	 * guard, only the first caller has any effect.
	 */
	fun openMainActivity() {
		if (!mainLaunched) {
			mainLaunched = true
			// The new-user flow's next page is the subscription guide, which goes on to the main
			// screen; extras and action are forwarded so the main screen handles the intent this
			// screen was started with.
			val i = Intent(this, NewGuideSubscriptionActivity::class.java)
			// Extras and action are each copied only when present, so a plain start intent yields
			// a plain next intent.
			if (intent != null && intent!!.extras != null) {
				i.putExtras(intent!!.extras!!)
			}
			if (intent != null && intent!!.action != null) {
				i.action = intent!!.action
			}
			startActivity(i)
			// Finishing removes this screen, so back from the next page does not return here.
			finish()
		}
	}

	// GUESS: no body in the tree (ResultDispatcher kind 0 calls it when the coarse location
	// permission is refused): the screen leaves for the main screen without a located city.
	fun onLocationPermissionDenied() {
		openMainActivity()
	}

	/**
	 * Hides the location block and shows lottieGeo in its place; a repeatCount of 0 plays the
	 * animation once with no repeats.
	 */
	fun playLocationAnimation() {
		if (!locationAnimStarted) {
			locationAnimStarted = true
			val binding = binding as GuideLocationBinding
			binding.llLocation.visibility = View.GONE
			binding.lottieGeo.apply {
				visibility = View.VISIBLE
				repeatCount = 0
				h()
			}
		}
	}

	/**
	 * Sets the country flag and then picks the language UI from the number of language resources.
	 * With none, it returns after the flag and the language label is left unchanged. With one, the
	 * selector is disabled, and a Mexican user gets Spanish applied. With two or more, the
	 * selector pulses and opens a two-item menu.
	 */
	fun bindUserCountry(user: User) {
		val binding = binding as GuideLocationBinding
		val countryDrawableRes = user.getCountryDrawableRes()
		binding.countryFlg.setImageResource(countryDrawableRes)
		val countryLanguageRes = user.getCountryLanguageRes()
		if (countryLanguageRes.size == 0) {
			return
		}
		// Shared with the language menu, which updates the selection
		val selectedLanguage = Ref.ObjectRef<String>()
		// The label starts as the first language of the country.
		selectedLanguage.element = getString(countryLanguageRes[0])
		if (countryLanguageRes.size == 1) {
			binding.icDrop.visibility = View.GONE
			binding.selectLanguage.isClickable = false
			if (user.isUserMexico()) {
				applyLanguage(this, getString(R.string.App_Spanish_US))
			}
		} else {
			binding.icDrop.visibility = View.VISIBLE
			binding.selectLanguage.isClickable = true

			// Two short pulses on the language selector hint that it can be tapped
			val scaleUpX = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleX", 1.0f, 1.3f)
			val scaleUpY = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleY", 1.0f, 1.3f)
			val scaleDownX = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleX", 1.3f, 1.0f)
			val scaleDownY = ObjectAnimator.ofFloat(binding.selectLanguage, "scaleY", 1.3f, 1.0f)
			// Each pulse grows for 300 ms and shrinks for 300 ms, so the two pulses together last
			// 1200 ms.
			scaleUpX.duration = 300L
			scaleUpY.duration = 300L
			scaleDownX.duration = 300L
			scaleDownY.duration = 300L
			val firstPulse = AnimatorSet()
			firstPulse.play(scaleUpX).with(scaleUpY)
			// after(scaleUpX) puts the shrink after the grow inside the same pulse.
			firstPulse.play(scaleDownX).with(scaleDownY).after(scaleUpX)
			val secondPulse = AnimatorSet()
			secondPulse.play(scaleUpX.clone()).with(scaleUpY.clone())
			secondPulse.play(scaleDownX.clone()).with(scaleDownY.clone()).after(scaleUpX.clone())
			val hintAnimator = AnimatorSet()
			// The pulses run one after the other, and HintAnimationListener receives the combined
			// set.
			hintAnimator.playSequentially(firstPulse, secondPulse)
			hintAnimator.addListener(HintAnimationListener(this, hintAnimator))
			hintAnimator.start()

			// Only the first two language entries reach the menu, even when the country lists
			// more.
			val menuItems = ArrayList<MenuItem>()
			menuItems.add(
				MenuItem(getString(countryLanguageRes[0]), countryDrawableRes, MenuItemType.MENU_LANG_1)
			)
			menuItems.add(
				MenuItem(getString(countryLanguageRes[1]), countryDrawableRes, MenuItemType.MENU_LANG_2)
			)
			binding.selectLanguage.setDebouncedClickListener(
				PopMenuClickListener(this, menuItems, selectedLanguage)
			)
		}
		// Shows the label currently held in selectedLanguage, which is the first language when the
		// view is bound.
		binding.language.text = selectedLanguage.element
	}

	/**
	 * Looks up each required child by id in a fixed order and stops at the first one that is
	 * missing. id then still holds that child's id, so the exception names it. action_layout must
	 * exist but is not passed to the binding.
	 */
	override fun createBinding(container: ViewGroup?): ViewBinding {
		val view = layoutInflater.inflate(R.layout.activity_new_guide_location, container, false)
		var id = R.id.action_layout
		if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
			id = R.id.action_no
			val actionNo = ViewBindings.findChildViewById<TextView>(view, id)
			if (actionNo != null) {
				id = R.id.action_ok
				val actionOk = ViewBindings.findChildViewById<TextView>(view, id)
				if (actionOk != null) {
					id = R.id.country_flg
					val countryFlg = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
					if (countryFlg != null) {
						id = R.id.ic_drop
						val icDrop = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
						if (icDrop != null) {
							id = R.id.language
							val language = ViewBindings.findChildViewById<TextView>(view, id)
							if (language != null) {
								id = R.id.ll_location
								val llLocation = ViewBindings.findChildViewById<LinearLayout>(view, id)
								if (llLocation != null) {
									id = R.id.location_set
									val locationSet = ViewBindings.findChildViewById<TextView>(view, id)
									if (locationSet != null) {
										id = R.id.location_set_desc
										val locationSetDesc = ViewBindings.findChildViewById<TextView>(view, id)
										if (locationSetDesc != null) {
											id = R.id.lottie_geo
											val lottieGeo = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
											if (lottieGeo != null) {
												id = R.id.lottie_location
												val lottieLocation = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
												if (lottieLocation != null) {
													id = R.id.lottie_ripple
													val lottieRipple = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
													if (lottieRipple != null) {
														id = R.id.privacy_service
														val privacyService = ViewBindings.findChildViewById<TextView>(view, id)
														if (privacyService != null) {
															id = R.id.select_language
															val selectLanguage = ViewBindings.findChildViewById<MaterialCardView>(view, id)
															if (selectLanguage != null) {
																id = R.id.tv_city_confirm
																val tvCityConfirm = ViewBindings.findChildViewById<TextView>(view, id)
																if (tvCityConfirm != null) {
																	id = R.id.tv_city_name
																	val tvCityName = ViewBindings.findChildViewById<TextView>(view, id)
																	if (tvCityName != null) {
																		return GuideLocationBinding(
																			view as ConstraintLayout,
																			actionNo,
																			actionOk,
																			countryFlg,
																			icDrop,
																			language,
																			llLocation,
																			locationSet,
																			locationSetDesc,
																			lottieGeo,
																			lottieLocation,
																			lottieRipple,
																			privacyService,
																			selectLanguage,
																			tvCityConfirm,
																			tvCityName
																		)
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The resource name of the missing id goes into the exception message.
		val resourceName = view.resources.getResourceName(id)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	/**
	 * Caches the user's preference ids (or an empty list) and re-stores the auth model. It then
	 * binds the country UI, city texts and location animation, and registers the permission
	 * launcher before the notice check.
	 */
	override fun initViews() {
		viewModel.let {
			val user = UserManager.getUser()
			// A null user or an empty category list both give an empty list, so the cache write
			// always receives a list.
			val preferenceIds: ArrayList<Int> =
				if (user != null && !user.preferenceCategories.isNullOrEmpty()) {
					user.preferenceCategories!!
				} else {
					ArrayList()
				}
			preferenceIds.toString()
			MmkvHelper.putArray("local_preference_ids_cache", preferenceIds)

			// A stored JSON string that fails to parse yields null, and the auth-model update
			// below is skipped.
			val model = try {
				GsonProvider.getGson()
					.fromJson(MmkvHelper.getString("key_auth_model"), AuthModel::class.java)
			} catch (e: Exception) {
				e.toString()
				null
			}
			// Inside apply, this is the parsed model. It is written back and the cached user
			// cleared only when the user also has a category list.
			model?.apply {
				user?.preferenceCategories?.let { p ->
					p.clear()
					p.addAll(preferenceIds)
					MmkvHelper.putObject(this, "key_auth_model")
					UserManager.clearUser()
				}
			}
		}

		intent.getBooleanExtra("key_supple_guide", false)

		clearToolbarElevation()

		toolbarBinding.toolbar.visibility = View.GONE

		// Without a stored user, a temporary User that carries only the detected country code
		// drives the country UI.
		if (UserManager.getUser() == null) {
			val user = User()
			user.lastCountry = detectCountryCode()

			bindUserCountry(user)
		} else {
			UserManager.getUser()?.let { user ->
				user.toString()

				bindUserCountry(user)
			}
		}

		val binding = binding as GuideLocationBinding
		binding.privacyService.setPrivacyAgreementText(this)
		binding.tvCityName.text = CityLocator.getDisplayName()
		binding.tvCityConfirm.text =
			getString(R.string.App_NewGuide_City_Confirm, CityLocator.getDisplayName())

		binding.apply {
			// The flag starts as true and is passed together with this activity to
			// AnimationEndListener.
			val firstVisible = Ref.BooleanRef()
			firstVisible.element = true
			// Night mode chooses the night variant of the location animation.
			if (NewsApplication.isNightMode()) {
				lottieLocation.setAnimation(R.raw.json_location_night)
			} else {
				lottieLocation.setAnimation(R.raw.json_location)
			}
			lottieLocation.repeatCount = 0
			lottieLocation.h()
			lottieLocation.c(AnimationEndListener(firstVisible, this@NewGuideLocationActivity))
			lottieRipple.c(NoOpAnimatorListener())
		}

		// Results are handled by ResultDispatcher kind 0, the same handler that onNewIntent uses.
		permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { ResultDispatcher(this, 0).onActivityResult(it) }
		showPermissionNotice()
	}

	override fun initData() {
		val binding = binding as GuideLocationBinding
		// Each button listener receives this activity and the argument 1.
		binding.actionOk.setOnClickListener(LocationAllowClickListener(this, 1))
		binding.actionNo.setOnClickListener(c_2(this, 1))

		// A LocationChooseEvent is observed while the screen is at least CREATED; it only sets the
		// pending flag, and the launch waits for onResume. If the provider returns null, nothing
		// is subscribed.
		EventViewModelProvider.getEventViewModel()
			?.observeEventInState(
				this,
				LocationChooseEvent::class.java.name,
				Lifecycle.State.CREATED,
				Dispatchers.Main.immediate,
				false
			) { _: LocationChooseEvent ->
				mainLaunchPending = true
			}
		// A LocationEvent opens the next page at once; the mainLaunched guard keeps this from
		// doubling with other exits.
		EventViewModelProvider.getEventViewModel()
			?.observeEvent(
				this,
				LocationEvent::class.java.name,
				Dispatchers.Main.immediate,
				false
			) { _: LocationEvent ->
				locationReady = true
				openMainActivity()
			}

		// Each appLanguage value closes the loading dialog that syncLanguage opened and applies
		// the label to the screen texts.
		viewModel.appLanguage.observe(this) {
			loadingDialog?.dismiss()

			applyLanguage(this, it)
		}
	}

	companion object {
		const val TYPE_NORMAL = 0
	}
}
