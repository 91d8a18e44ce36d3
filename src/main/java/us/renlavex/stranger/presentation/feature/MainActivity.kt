/*
 * Hosts the navigation graph, the sidebar drawer, the language selector and the subtitle bar, and
 * decides which screen the app shows. onCreate settles the night mode against the value stored in
 * Hawk, then builds the layout, the image picker, the listeners and the keyboard watcher, and
 * starts a collector job. onStart and onStop connect and disconnect the socket, so the socket is
 * live only while the activity is started. For an avatar change, the picker calls onResult with
 * request 384648, which hands the picked files to AvatarCropper; a crop result that comes back
 * with request 321 is uploaded through the view model. handleSocketMessage picks a target screen,
 * and navigate turns that screen into a navigation action with pop-up options.
 */
package us.renlavex.stranger.presentation.feature

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.navOptions
import androidx.recyclerview.widget.LinearLayoutManager
import com.orhanobut.hawk.Hawk
import com.yalantis.ucrop.UCrop
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelProvider
import app.di.AppComponent
import app.feature.main.AvatarCropper
import app.feature.main.DestinationChangedListener
import app.feature.main.MainHandlerLambda
import app.feature.main.SidebarItemLambda
import app.feature.main.repeatOnStartedJob
import app.media.FileResource
import dialog.LoadingDialog
import factories.ViewModelFactory
import app.feature.main.LanguageKeyboardLambda
import app.feature.main.MainViewModel
import app.feature.main.NoOpClickListener
import app.support.BaseViewBindingFragment
import androidx.appcompat.app.MainDelegate
import app.core.AnalyticsTracker
import app.core.InAppUpdateManager
import app.core.LanguageManager
import app.media.CaptureListener
import app.media.DefaultPickerListener
import app.media.ActivityMediaPicker
import app.media.PickerBuilder
import app.media.ResultListener
import app.chat.SidebarMenuAdapter
import app.session.SessionCleaner
import dialog.MessageDialog
import app.ui.ContentHolder
import app.ui.ContentPreDrawListener
import app.ui.LayoutListener
import app.util.AttachStateListener
import app.util.showToast
import stickers2.CancelAnimatorAction
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.GenderType
import us.renlavex.stranger.data.model.GenericSocketMessage
import us.renlavex.stranger.data.model.SidebarMenuItem
import us.renlavex.stranger.databinding.ActivityMainBinding
import java.io.File
import java.util.Locale

/**
 * Implements the picker callbacks, so ActivityMediaPicker can report picked files back through
 * onResult.
 */
class MainActivity : AppCompatActivity(), CaptureListener, ResultListener {

    val viewModel: MainViewModel by viewModels()
    lateinit var binding: ActivityMainBinding

    /**
     * Created on first use; updateSidebarMenu is the only place in this class that submits items
     * to it.
     */
    private val sidebarMenuAdapter: SidebarMenuAdapter by lazy {
        SidebarMenuAdapter(SidebarItemLambda(this, 1))
    }
    private val languageSelectedHandler: LanguageKeyboardLambda by lazy { LanguageKeyboardLambda(this, 1) }

    /**
     * Built from super.getDelegate() because getDelegate is overridden to return this value, and
     * calling the override here would recurse into itself.
     */
    private val mainDelegate: AppCompatDelegate by lazy {
        MainDelegate(super.getDelegate())
    }

    /**
     * Both players are created on first access; onStop stops them and onDestroy releases them.
     */
    val clickSoundPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.click) }
    val sentAlertPlayer: MediaPlayer by lazy { MediaPlayer.create(this, R.raw.alert) }
    /**
     * The height is read once and cached, so the first access decides the value. For example, a
     * subtitle 48 px high makes animateInfoView hide it at translationY -48.
     */
    private val hiddenYTranslation: Int by lazy { binding.subtitleText?.height ?: 0 }

    // the upload progress (MainEventCollector 5 and 6)
    val loadingDialogLazy = lazy { LoadingDialog(this) }
    // shows the subtitle again 2 s after the socket dropped (MainEventCollector 1)
    val mainHandlerLazy = lazy(MainHandlerLambda)
    /**
     * The lazy wrapper keeps one Runnable instance for every later use, and that Runnable shows
     * the subtitle over 1000 ms.
     */
    val showInfoViewLazy = lazy { Runnable { animateInfoView(true, 1000L) } }

    //image functions
    lateinit var imagePicker: ActivityMediaPicker

    /**
     * The injected fields are filled by AppComponent.inject at the very start of onCreate, before
     * super.onCreate runs.
     */
    @Inject
    lateinit var languageManager: LanguageManager
    @Inject
    lateinit var inAppUpdateManager: InAppUpdateManager
    @Inject
    lateinit var firebaseAnalyticsManager: AnalyticsTracker

    // the app's own object graph builds MainViewModel (shared with the fragments' activityViewModels)
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(this)

    /**
     * Null when the nav controller has no current destination yet; navigate then applies no
     * popUpTo.
     */
    val currentDestinationId: Int?
        get() = navController.currentDestination?.id

    // navigation host view of the activity layout
    val navController: NavController
        get() = findNavController(R.id.navHostFragment)

    /**
     * A result with any other request code, or with a null or empty list, is ignored. The crop
     * runs in lifecycleScope, so it is cancelled if the activity is destroyed.
     */
    override fun onResult(requestCode: Int, items: ArrayList<FileResource>?) {
        // 384648 is the request code given to the image picker
        if (requestCode == 384648 && !items.isNullOrEmpty()) {
            lifecycleScope.launch { AvatarCropper(items, this@MainActivity).crop() }
        }
    }

    /**
     * Only the crop request with non-null data is handled. A result code other than error or OK,
     * such as a cancelled crop, does nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 321 is the avatar crop request code
        if (requestCode == 321 && data != null) {
            when (resultCode) {
                UCrop.RESULT_ERROR -> {
                    val cropError = UCrop.getError(data)
                    // A crop error that carries no message shows no toast.
                    cropError?.message?.let { this.showToast(it) }
                }
                Activity.RESULT_OK -> {
                    val resultUri = UCrop.getOutput(data)
                    val filePath = resultUri?.path
                    // A missing or blank path skips both the analytics event and the upload. With
                    // gender included, the event name becomes, for example,
                    // female_did_change_avatar.
                    if (!filePath.isNullOrBlank()) {
                        trackEvent("did_change_avatar", true)
                        viewModel.uploadAvatar(File(filePath))
                    }
                }
            }
        }
    }

    /**
     * Order matters: an open drawer closes first, then the relogin screen restarts sign-in instead
     * of going back, then the current fragment may consume the press, and only then the default
     * back runs.
     */
    override fun onBackPressed() {
        val drawerLayout = binding.drawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawers()
            return
        }

        if (navController.currentDestination?.id == R.id.reloginFragment) {
            // Returns without popping anything, so the relogin screen is never left through normal
            // back navigation.
            SessionCleaner.instance.signInFresh()
            return
        }

        // A fragment that is not a BaseViewBindingFragment, or the absence of any fragment, makes
        // isHandled false, so the default back runs.
        val currentFragment = getCurrentFragment(supportFragmentManager) as? BaseViewBindingFragment<*>
        val isHandled = currentFragment?.handleBackPressed() ?: false
        if (!isHandled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.inject(this)
        super.onCreate(savedInstanceState)

        // With nothing stored, a follow-system default is resolved to a fixed YES or NO from the
        // current configuration, and any other default is stored as it is. When a stored value
        // exists and differs from the current default, the current default wins. For example,
        // stored YES with default NO stores and applies NO.
        val currentSetting = AppCompatDelegate.getDefaultNightMode()
        val hawkNightMode: Int? = Hawk.get("current-app-dark-mode")

        if (hawkNightMode == null) {

            if (currentSetting == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) {
                val isDarkMode =
                        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                                Configuration.UI_MODE_NIGHT_YES
                val newMode =
                        if (isDarkMode) AppCompatDelegate.MODE_NIGHT_YES
                        else AppCompatDelegate.MODE_NIGHT_NO

                Hawk.put("current-app-dark-mode", newMode)
                AppCompatDelegate.setDefaultNightMode(newMode)
            } else {
                Hawk.put("current-app-dark-mode", currentSetting)
                AppCompatDelegate.setDefaultNightMode(currentSetting)
            }
        } else if (hawkNightMode != currentSetting) {
            Hawk.put("current-app-dark-mode", currentSetting)
            AppCompatDelegate.setDefaultNightMode(currentSetting)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each creation of the activity starts the shared view model with an empty message list.
        viewModel.setMessages(emptyList())

        //Image_Upload
        val builder =
                PickerBuilder()
                        .apply {
                            startFor = 102456
                            activity = this@MainActivity
                            cameraImageView = R.drawable.ic_baseline_photo_camera_24
                            galleryImageView = R.drawable.ic_baseline_photo_library_24
                            snapImageView = R.drawable.ic_baseline_insert_emoticon_24
                            circleColor = R.color.white_30
                            listener = DefaultPickerListener()
                            cameraTitle = ""
                            galleryTitle = ""
                            val cameraText = getString(R.string.txt_camera)
                            val galleryText = getString(R.string.txt_gallery)

                            cameraTitle = cameraText
                            galleryTitle = galleryText
                            cameraImageView = R.drawable.ic_baseline_camera_24
                            galleryImageView = R.drawable.ic_baseline_photo_library_24

                            listener = this@MainActivity
                            startFor = 384648
                        }

        Log.v("CurrentState", "${this.lifecycle.currentState}")
        imagePicker = ActivityMediaPicker(builder)

        binding.menuButton.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }

        // The title text is set to a fixed string, not a resource.
        binding.titleText.setText("3.0")
        // The first tap only makes the selector visible; later taps toggle it while it stays
        // visible.
        binding.topBar.mOnMenuClickListener = {
            if (binding.languageSelector.isVisible) {
                binding.languageSelector.toggle()
            } else binding.languageSelector.isVisible = true
        }

        val noOpClickListener = NoOpClickListener()
        binding.subtitleText.apply {
            // Setting a click listener makes the subtitle clickable, so taps on it are consumed
            // and do not reach the views beneath.
            this.setOnClickListener(noOpClickListener)
            viewTreeObserver.addOnGlobalLayoutListener(
                    LayoutListener(this, this@MainActivity)
            )
        }

        //side_menu
        binding.recyclerView.layoutManager =
                LinearLayoutManager(binding.recyclerView.context)
        binding.recyclerView.adapter = sidebarMenuAdapter

        //language_change
        binding.languageSelector.mOnLanguageSelected = {
            languageSelectedHandler(it)
        }

        //destination_listener
        navController.addOnDestinationChangedListener(
                DestinationChangedListener(this, binding)
        )

        // Launched in lifecycleScope, so the job ends when the activity is destroyed.
        lifecycleScope.launch { repeatOnStartedJob() }

        //inAppUpdate
        inAppUpdateManager.checkForUpdate(this@MainActivity)

        // keyboard visibility: watch the content view height on every pre-draw
        val keyBoardToggleTranslation: (Boolean) -> Unit = { isOpen ->
            animateInfoView(!isOpen, 200L)
        }
        val decorView = window.decorView as ViewGroup
        val contentView = decorView.findViewById<ViewGroup>(android.R.id.content)
        // Two levels above android.R.id.content; ContentHolder receives it together with the decor
        // and content views.
        val grandParent = (contentView.parent as ViewGroup).parent as ViewGroup
        val contentHolder = ContentHolder(decorView, grandParent, contentView)

        // The full display height in pixels is passed with the holder, and the listener reports
        // the open or closed state to the lambda.
        val preDrawListener = ContentPreDrawListener(
                contentHolder,
                resources.displayMetrics.heightPixels
        ) { isOpen -> keyBoardToggleTranslation(isOpen) }
        decorView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        // Removes the pre-draw listener when the decor view detaches, so the listener does not
        // stay registered past the window's lifetime.
        decorView.addOnAttachStateChangeListener(
                AttachStateListener { decorView.viewTreeObserver.removeOnPreDrawListener(preDrawListener) }
        )
        decorView.addOnAttachStateChangeListener(AttachStateListener(CancelAnimatorAction.instance))
    }

    override fun onDestroy() {
        sentAlertPlayer.release()
        clickSoundPlayer.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The callback can run on any resume; showUpdateDownloadedDialog itself drops the dialog
        // unless the activity is resumed.
        inAppUpdateManager.resume { showUpdateDownloadedDialog() }
    }

    /**
     * The socket is connected in onStart and disconnected in onStop, so it is only live while the
     * activity is started.
     */
    override fun onStart() {
        super.onStart()
        viewModel.mSocketRepository.socket.connect()
    }

    /**
     * The socket is disconnected before the sounds are stopped, and super.onStop runs last.
     */
    override fun onStop() {
        viewModel.mSocketRepository.socket.disconnect()
        sentAlertPlayer.stop()
        clickSoundPlayer.stop()
        super.onStop()
    }

    override fun applyOverrideConfiguration(overrideConfiguration: Configuration) {
        // Below API 26 the resources getter is read before the override is applied; the returned
        // value is discarded.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            resources
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    /**
     * Every AppCompat call that asks for the delegate receives the MainDelegate wrapper.
     */
    override fun getDelegate(): AppCompatDelegate = mainDelegate

    fun showChattingUserInfo() {
        val chatUser = viewModel.chatUser.value
        // Leaves the top bar unchanged when there is no chat user.
        if (chatUser != null) {
            binding.topBar.setChattingWithUserInfo(chatUser)
        }
    }

    fun showUpdateDownloadedDialog() {
        // The dialog appears only while the activity is resumed and neither finishing nor
        // destroyed; confirming it calls completeUpdate.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !isFinishing && !isDestroyed) {
            val message = getString(R.string.update_downloaded_message)
            MessageDialog(this, message) { inAppUpdateManager.completeUpdate() }.show()
        }
    }

    /**
     * Checks run in priority order: missing user info, then a missing avatar unless skipped, then
     * the current chat room. Anything else goes to the waiting screen. Only the room check is on by
     * default.
     */
    fun handleSocketMessage(
            message: GenericSocketMessage,
            checkUserInfo: Boolean = false,
            checkAvatar: Boolean = false,
            checkChatRoom: Boolean = true,
    ) {
        // With the default flags, a chatting message whose roomKey equals acceptingRoomKeyValue
        // goes to chatFragment, while a different or null key falls through to
        // waitingStartChatFragment.
        if (checkUserInfo && message.isMissingUserInfo) {
            navigate(R.id.updateProfileFragment)
            return
        }
        if (checkAvatar && message.isMissingAvatar) {
            // A skip-avatar value that is absent or false counts as not skipped.
            val skipAvatar: Boolean? = Hawk.get("skip-avatar")
            if (skipAvatar == null || !skipAvatar) {
                navigate(R.id.uploadAvatarFragment)
                return
            }
        }
        if (checkChatRoom && message.isChatting) {
            val roomKey = message.roomKey
            if (roomKey != null && roomKey == viewModel.acceptingRoomKeyValue) {
                navigate(R.id.chatFragment)
                return
            }
        }
        navigate(R.id.waitingStartChatFragment)
    }

    fun updateSidebarMenu() {
        // The items use ids 0 to 4. Ids 0 and 1 appear only with a known user, id 2 always
        // appears, and ids 3 and 4 appear only with a chat user while chatFragment is showing. A
        // signed-in user in a chat therefore gets five items, and no user outside a chat gets only
        // the about item.
        val menuItems = ArrayList<SidebarMenuItem>()

        val me = viewModel.user.value
        if (me != null) {
            // FEMALE gets the female icon; every other gender type gets the male icon.
            val profileIconRes =
                    when (me.genderType) {
                        GenderType.FEMALE -> R.drawable.ic_round_female_24dp
                        else -> R.drawable.ic_round_male_24dp
                    }
            menuItems.addAll(
                    listOf(
                            SidebarMenuItem(0, profileIconRes, getString(R.string.my_id, me.id.toString())),
                            SidebarMenuItem(
                                    1,
                                    R.drawable.ic_round_sync_problem_24,
                                    getString(R.string.txt_report_a_problem)
                            )
                    )
            )
        }

        // about screen
        menuItems.add(
                SidebarMenuItem(2, R.drawable.ic_baseline_info_24, getString(R.string.txt_about))
        )

        val chatUser = viewModel.chatUser.value
        // currentDestinationId is read at call time, so the report and block items reflect the
        // screen shown when this runs.
        if (chatUser != null && currentDestinationId == R.id.chatFragment) {
            menuItems.addAll(
                    listOf(
                            SidebarMenuItem(
                                    3,
                                    R.drawable.ic_round_report_24,
                                    getString(R.string.txt_report)
                            ),
                            SidebarMenuItem(
                                    4,
                                    R.drawable.ic_baseline_not_interested_24,
                                    getString(R.string.txt_block)
                            )
                    )
            )
        }

        // sidebar_menu
        sidebarMenuAdapter.submitItems(menuItems)
    }

    fun navigate(
            screenId: Int,
            bundle: Bundle? = bundleOf(),
            popBackStack: Boolean = false,
            nextDestinationId: Int? = null,
    ) {
        // Navigating to the screen already shown does nothing.
        val currentScreen = currentDestinationId
        if(currentScreen!=null&&currentScreen==screenId){
            return
        }

        // A screen id without a mapped action is ignored silently.
        val actionId =
                when (screenId) {
                    R.id.chatFragment -> R.id.action_to_chatFragment
                    R.id.loginFragment -> R.id.action_to_loginFragment
                    R.id.updateProfileFragment -> R.id.action_to_updateProfileFragment
                    R.id.uploadAvatarFragment -> R.id.action_to_uploadAvatarFragment
                    R.id.waitingStartChatFragment -> R.id.action_to_waitingStartChatFragment
                    else -> null
                }

        if (actionId != null) {

            // the profile screen is removed from the back stack before this action
            if(actionId == R.id.action_to_loginFragment && currentScreen == R.id.updateProfileFragment) {
                // An extra pop runs before the login action is applied, so the profile screen is
                // gone before the new popUpTo is worked out.
                navController.popBackStack()
            }
            // With popBackStack true, no popUpTo is set. With a nextDestinationId, the stack is
            // popped up to and including that destination. Otherwise the current screen is popped
            // inclusive. For example, going from waitingStartChatFragment to chatFragment with the
            // defaults removes the waiting screen.
            val popUpToId =
                    when {
                        popBackStack -> null
                        nextDestinationId != null -> nextDestinationId
                        else -> currentScreen
                    }
            val navOptions = navOptions {
                // Single top keeps a second copy of the target from being stacked when it is
                // already on top.
                launchSingleTop = true
                if (popUpToId != null) {
                    popUpTo(popUpToId) { inclusive = true }
                }
            }
            navController.navigate(actionId, bundle, navOptions)
        }
    }

    fun animateInfoView(show: Boolean, duration: Long) {
        // Show moves the subtitle to 0; hide moves it up by the cached height.
        binding.subtitleText?.animate()?.translationY((if (show) 0 else -hiddenYTranslation).toFloat())
                ?.setDuration(duration)?.start()
    }

    fun trackEvent(eventName: String, includeGender: Boolean) {
        var event = eventName
        // The gender text is lowercased with the default locale and prefixed, so "Female" with
        // did_change_avatar becomes female_did_change_avatar.
        if (includeGender) {
            val gender = viewModel.user.value?.gender
            event = "${gender?.lowercase(Locale.getDefault())}_$eventName"
        }
        firebaseAnalyticsManager.logEvent(event)
    }

    companion object {
        const val INITIAL_FLAG = 0

        // first child of the primary navigation fragment
        @JvmStatic
        fun getCurrentFragment(fragmentManager: FragmentManager): Fragment? =
                fragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.first()
    }
}
