/*
 * Runs a chat screen: a reversed message list, a text input with send and attach buttons, and a
 * sticker panel sized to the soft keyboard. Keyboard events go from the observer made in onCreate
 * into onKeyboardEvent, which records whether the keyboard is open, resizes the sticker panel to
 * the keyboard's height and caches that height for the next view. The panel and the keyboard share
 * one slot: toggleStickers either shows the panel at once or, while the keyboard is open, sets a
 * pending flag and closes the keyboard so that the close event opens the panel. Photos picked
 * through the attach picker come back in onResult and are uploaded in a coroutine.
 */
package us.renlavex.stranger.presentation.feature.chat

import app.chat.messages.MessageAdapter
import app.core.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.support.BaseViewBindingFragment
import app.chat.sticker.ChatClickListener
import app.chat.sticker.ChatLambda
import app.chat.sticker.EditorActionHandler
import app.chat.sticker.RepeatOnStartedCoroutine
import app.chat.sticker.sendPhoto
import app.media.FileResource
import app.media.MediaPicker
import app.media.MediaPickerBuilder
import app.media.ResultListener
import chat.StickerLayoutListener
import app.chat.sticker.StickerViewModel
import com.orhanobut.hawk.Hawk
import app.event.KeyboardEvent
import javax.inject.Inject
import keyboard.SoftKeyboardObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import listener.LayoutListener
import logging.Logger
import pager.StickerPagerAdapter
import task.ViewActionRunnable
import stickers2.StickerLoader
import us.renlavex.stranger.databinding.FragmentChatBinding
import app.util.hide
import util.observeKeyboard
import util.resize
import app.util.show
import listeners.FocusChangeDispatcher
import listeners.TextChangeDispatcher

/**
 * The fragment is its own page-change listener for the sticker pager and the result listener for
 * the media picker.
 */
class ChatFragment : BaseViewBindingFragment<FragmentChatBinding>(), ViewPager.OnPageChangeListener, ResultListener {

    @Inject
    lateinit var mFirebaseAnalyticsManager: AnalyticsTracker
    @Inject
    lateinit var mStickerManager: StickerLoader
    // Camera / gallery picker of the attach button; the picked photo comes back in onResult.
    lateinit var mEasyPicker: MediaPicker
    /**
     * Cleared in onDestroyView and rebuilt in each onViewCreated.
     */
    var pagerAdapter: StickerPagerAdapter? = null
    var keyboardObserver: SoftKeyboardObserver? = null

    /**
     * Mirrors the isOpen flag of the last keyboard event; toggleStickers reads it to decide
     * whether it must close the keyboard first.
     */
    private var keyboardVisible = false
    /**
     * Set when the panel is asked for while the keyboard is open; the next keyboard-closed event
     * then shows the panel.
     */
    private var stickersRequested = false
    val viewModel: StickerViewModel by viewModels()
    /**
     * Built once on first use and kept for the fragment's life, so each new view reuses the same
     * adapter.
     */
    val messageAdapter: MessageAdapter by lazy { ChatLambda(this, 3)() as MessageAdapter }
    /**
     * Lower bound on keyboard heights that onKeyboardEvent accepts for resizing and caching; it is
     * computed once, on first use.
     */
    private val minKeyboardHeight: Int by lazy { ChatLambda(this, 4)() as Int }

    /**
     * Returns true to consume Back only while the sticker panel is visible, so the first Back
     * closes the panel instead of leaving the screen.
     */
    override fun handleBackPressed(): Boolean {
        return if (isStickersVisible) {
            binding?.layoutStickers?.hide()
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each keyboard event is routed to onKeyboardEvent.
        keyboardObserver =
            observeKeyboard(this, { keyboardEvent -> onKeyboardEvent(keyboardEvent) }, 237582)
        // The fragment is passed both as the host and as the ResultListener, so picks arrive in
        // onResult.
        mEasyPicker = MediaPicker(MediaPickerBuilder(this, this))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentChatBinding {
        return FragmentChatBinding.inflate(inflater, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Closes the soft keyboard whenever the screen stops.
        hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new view starts with the keyboard treated as closed until an event says otherwise.
        keyboardVisible = false
        Logger.log()
        // Collects the chat's flows while the view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launch { RepeatOnStartedCoroutine(this@ChatFragment)() }
        val chatBinding = binding ?: return
        with(chatBinding) {
            messageList.apply {
                layoutManager = LinearLayoutManager(context).apply {
                    stackFromEnd = true
                    // reverseLayout puts adapter position 0 at the bottom, next to the input.
                    reverseLayout = true
                }
                adapter = messageAdapter
            }
            messageEdit.apply {
                addTextChangedListener(TextChangeDispatcher(1, this@ChatFragment))
                onFocusChangeListener = FocusChangeDispatcher(2, this@ChatFragment)
                setOnEditorActionListener(EditorActionHandler(0, this@ChatFragment))
                setOnClickListener(ChatClickListener(this@ChatFragment, 0))
            }
            attachButton.setOnClickListener(ChatClickListener(this@ChatFragment, 1))
            // Code 2 of ChatClickListener sends the message; the emoji button toggles the panel.
            emojiButton.setOnClickListener(ChatClickListener(this@ChatFragment, 3))
            layoutStickers.apply {
                // Reads the height that onKeyboardEvent stores under this same key.
                val cachedKeyboardHeight = Hawk.get<Int>("last-keyboard-height")
                // Without a stored keyboard height, use 40% of the screen height.
                val defaultHeight = cachedKeyboardHeight
                    ?: (context?.resources?.displayMetrics?.heightPixels?.times(0.4))?.toInt()
                    ?: 0
                Logger.log()
                val params = layoutParams
                params.height = defaultHeight
                layoutParams = params
                // The panel starts hidden at this height; toggleStickers or a keyboard close shows
                // it.
                hide()
            }
            sendButton.setOnClickListener { sendMessage() }
            pagerAdapter = StickerPagerAdapter(childFragmentManager, 1)
            viewPager.apply {
                // Removing first keeps the fragment registered no more than once on this pager.
                removeOnPageChangeListener(this@ChatFragment)
                addOnPageChangeListener(this@ChatFragment)
                adapter = pagerAdapter
            }
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    fun sendMessage() {
        val messageText = binding?.messageEdit?.text?.toString()?.trim()
        // A null, empty or whitespace-only input sends nothing and leaves the field as it is; "
        // hi " is sent as "hi".
        if (messageText.isNullOrBlank()) return
        // The send coroutine runs in the main view model's scope.
        mainViewModel.sendMessage(messageText, 0, null)
        // The field is cleared only after a message has been handed to sendMessage.
        binding?.messageEdit?.setText("")
    }

    fun logGenderEvent(eventName: String) {
        val currentUser = mainViewModel.user.value
        // The event name is the lowercased gender plus the suffix, e.g. gender "Male" with "send"
        // logs "male_send"; nothing is logged without a user or gender.
        currentUser?.gender?.let { gender ->
            mFirebaseAnalyticsManager.analytics.logEvent("${gender.lowercase()}_$eventName", null)
        }
    }

    fun toggleStickers() {
        // Clears any pending request first, so a second tap while waiting for the keyboard to
        // close cancels it.
        setStickersVisible(false)
        if (!isStickersVisible) {
            if (!keyboardVisible) {
                binding?.layoutStickers?.show()
                resetPagerDelayed()
                observeRecyclerLayout()
            } else {
                // Stickers are shown once the keyboard has closed.
                setStickersVisible(true)
                hideKeyboard()
            }
            return
        }
        // The panel was visible, so this tap hides it.
        binding?.layoutStickers?.hide()
        binding?.layoutStickers?.let { layout ->
            layout.viewTreeObserver.addOnGlobalLayoutListener(LayoutListener(2, layout, this))
        }
    }

    companion object {
        const val RESET_CODE = 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagerAdapter = null
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }

    override fun onPageSelected(position: Int) {
    }

    /**
     * Every scroll-state change schedules another delayed pager action.
     */
    override fun onPageScrollStateChanged(state: Int) {
        resetPagerDelayed()
    }

    fun onKeyboardEvent(keyboardEvent: KeyboardEvent) {
        Logger.log()
        keyboardVisible = keyboardEvent.isOpen
        Logger.log()
        val chatBinding = binding ?: return
        with(chatBinding) {
            if (keyboardEvent.isOpen) {
                // Example: the panel is 700 px, the keyboard reports 900 px and the minimum is
                // 600, so the panel becomes 900 and 900 is cached; a 300 px report is ignored.
                if (layoutStickers.height != keyboardEvent.height &&
                    keyboardEvent.height >= minKeyboardHeight
                ) {
                    layoutStickers.resize(height = keyboardEvent.height)
                    Logger.log()
                    viewModel.cacheRepository.putNonNull(
                        keyboardEvent.height,
                        "last-keyboard-height"
                    )
                }
            }
            // Completes the request made by toggleStickers while the keyboard was open.
            if (!keyboardEvent.isOpen && stickersRequested) {
                // Clearing the flag stops later close events from reopening the panel.
                setStickersVisible(false)
                binding?.layoutStickers?.show()
                resetPagerDelayed()
            }
            if (keyboardEvent.isOpen) {
                observeRecyclerLayout()
            }
        }
    }

    fun observeRecyclerLayout() {
        binding?.messageList?.let { messageList ->
            messageList.viewTreeObserver.addOnGlobalLayoutListener(
                StickerLayoutListener(messageList, 0)
            )
        }
    }

    /**
     * Only records the request; the panel's visibility changes elsewhere.
     */
    private fun setStickersVisible(visible: Boolean) {
        stickersRequested = visible
        Logger.log()
    }

    val isStickersVisible: Boolean
        get() = binding?.layoutStickers?.visibility == View.VISIBLE

    fun hideKeyboard() {
        // Returns quietly without a context or an input field, since the input's window token is
        // needed.
        val context = context ?: return
        val messageEdit = binding?.messageEdit ?: return
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.hideSoftInputFromWindow(messageEdit.windowToken, 0)
    }

    /**
     * Returns null without a view or handler; otherwise returns whether postDelayed queued the 400
     * ms action.
     */
    fun resetPagerDelayed(): Boolean? {
        val viewPager = binding?.viewPager ?: return null
        return handler?.postDelayed(ViewActionRunnable(24, viewPager), 400L)
    }

    /**
     * The attach button's picker result: the first picked photo is compressed and uploaded into
     * the chat. An empty or cancelled pick sends nothing.
     */
    override fun onResult(requestCode: Int, items: ArrayList<FileResource>?) {
        if (items.isNullOrEmpty()) return
        // The fragment's lifecycleScope, not the view's, runs the upload, so it is cancelled only
        // when the fragment is destroyed.
        lifecycleScope.launch { sendPhoto(items, this@ChatFragment) }
    }

}
