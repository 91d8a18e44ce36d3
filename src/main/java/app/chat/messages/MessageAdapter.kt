/*
 * Turns chat messages into RecyclerView rows. In onCreateViewHolder, the item's type picks one of
 * six view holders, and onBindViewHolder fills that holder from the message at its current adapter
 * position. Text rows are colored by sender and gender, and image and sticker rows load through
 * the shared StickerLoader. Callbacks passed in handle image loads, image clicks and leaving the
 * chat. A coroutine scope lives from attach to detach and runs Lottie sticker loads, whose jobs
 * are cancelled when rows are recycled.
 */
package app.chat.messages

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.sticker.ChatLambda
import app.events.MultiHandler
import compat.ContextColors
import app.util.ViewHelpers
import image.gallery.ImageClickListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers2.loadStickerIntoView
import stickers2.StickerLoader
import us.renlavex.stranger.data.model.ChatMessage
import us.renlavex.stranger.data.model.GenderType
import us.renlavex.stranger.databinding.ItemMessageImageBinding
import us.renlavex.stranger.databinding.ItemMessageLeaveChatBinding
import us.renlavex.stranger.databinding.ItemMessageStickerBinding
import us.renlavex.stranger.databinding.ItemMessageSystemBinding
import us.renlavex.stranger.databinding.ItemMessageTextBinding
import us.renlavex.stranger.databinding.ItemMessageTypingBinding

class MessageAdapter(
    private val context: Context,
    private val mStickerManager: StickerLoader,
    private val mOnImageLoaded: ChatLambda,
    private val mOnImageClicked: ChatLambda,
    private val mOnLeaveChat: ChatLambda,
) : BaseMessageAdapter<MessageViewHolder>(null) {

    init {
        initAdapter()
    }

    /** The partner's gender, for messages that carry no user info. */
    var defaultGender = GenderType.MALE

    /**
     * Null until the adapter is attached and again after a detach; each sticker holder keeps
     * whatever value this has when the holder is created.
     */
    private var scope: CoroutineScope? = null

    /**
     * The message id is used as the item id; a position with no item gives -1.
     */
    override fun getItemId(
        position: Int
    ): Long {
        return getItemOrNull(position)?.id ?: -1L
    }

    /**
     * The message's own type is the view type; a missing item gives -99, which onCreateViewHolder
     * turns into a typing-indicator row.
     */
    override fun getItemViewType(
        position: Int
    ): Int {
        return getItemOrNull(position)?.type ?: -99
    }

    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView
    ) {
        // Built only when none exists, so a second attach without a detach keeps the current
        // scope. Main keeps view work on the UI thread, SupervisorJob stops one failed sticker
        // load from cancelling the others, and the empty handler swallows uncaught coroutine
        // errors.
        if (scope == null) {
            scope = CoroutineScope(
                Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> }
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        val inflater = LayoutInflater.from(adapterContext())
        // Types -2 and 0 share the text layout; for example, type 8 gives a sticker row, 10 the
        // leave button, and -99 a typing row.
        return when (viewType) {
            -2, 0 -> {
                val binding =
                    ItemMessageTextBinding.inflate(inflater, parent, false)
                TextMessageViewHolder(binding)
            }

            2 -> {
                val binding =
                    ItemMessageSystemBinding.inflate(inflater, parent, false)
                SystemMessageViewHolder(binding)
            }

            4 -> {
                val binding =
                    ItemMessageImageBinding.inflate(inflater, parent, false)
                ImageMessageViewHolder(binding, mStickerManager)
            }

            8 -> {
                val binding =
                    ItemMessageStickerBinding.inflate(inflater, parent, false)
                // The sticker holder gets the scope as it is at creation, which is null if this
                // runs before onAttachedToRecyclerView.
                StickerMessageViewHolder(binding, scope, mStickerManager)
            }

            10 -> {
                val binding =
                    ItemMessageLeaveChatBinding.inflate(inflater, parent, false)
                LeaveChatViewHolder(binding)
            }

            // Any other view type shows the typing indicator
            else -> {
                val binding =
                    ItemMessageTypingBinding.inflate(inflater, parent, false)
                TypingViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(
        holder: MessageViewHolder,
        position: Int,
    ) {
        // Reads the item at the holder's current adapter position, not the position argument; with
        // no item there, message is null and every field below falls back to null or false.
        val message = getItemOrNull(holder.bindingAdapterPosition)
        val fromMe = message?.fromMe == true

        when (holder) {
            is TextMessageViewHolder -> {
                val binding = holder.mBinding
                val textView = binding.textView

                textView.text = message?.text
                textView.setTextColor(
                    ContextColors.getColor(
                        textView.context,
                        if (fromMe) 2131099782 else 2131100754
                    )
                )

                // Messages without user info use defaultGender; a partner message with no
                // user_info and defaultGender MALE takes the last color branch.
                val genderType = message?.user_info?.genderType ?: defaultGender
                val background = textView.background
                if (background is GradientDrawable) {
                    // mutate() gives this view its own drawable state, so setting the color does
                    // not tint other bubbles sharing the same background.
                    background.mutate()
                    // Own messages take the first color whatever the gender; only partner messages
                    // are colored by gender.
                    val bgColorId = when {
                        fromMe -> 2131100569
                        genderType == GenderType.FEMALE -> 2131099884
                        else -> 2131100404
                    }
                    background.setColor(
                        ContextColors.getColor(
                            textView.context,
                            bgColorId
                        )
                    )
                }

                ViewHelpers.alignBubble(textView, fromMe)
            }

            is TypingViewHolder -> {
                val binding = holder.mBinding
                // Starts the animation again on every bind of a typing row.
                binding.animationView.playAnimation()
            }

            is SystemMessageViewHolder -> {
                val binding = holder.mBinding
                // Message id -222 shows a fixed text from resources
                val text = if (message?.id == -222L) {
                    // Uses the holder's context; if that is null, the shown text is null.
                    holder.context?.getString(
                        2132017333
                    )
                } else {
                    message?.text
                }
                binding.textView.text = text
            }

            is ImageMessageViewHolder -> {
                val binding = holder.mBinding
                val imageView = binding.imvMessageImage

                // For example, a 1080 px wide screen gives 540 px, which caps both the view and
                // the requested image size.
                imageView.maxWidth = holder.maxWidth.value

                // Kind 0 handles a still Drawable and kind 1 a GifDrawable; both call
                // mOnImageLoaded and return false so Glide still shows the image.
                holder.mStickerManager.loadImage(
                    imageView = imageView,
                    stickerURL = message?.image_url,
                    maxSize = holder.maxWidth.value,
                    glideListener = ImageLoadListener(0, mOnImageLoaded),
                    gifListener = ImageLoadListener(1, mOnImageLoaded)
                )

                // A new listener is set on every bind, so a click always refers to the message the
                // row now shows.
                imageView.setOnClickListener(
                    ImageClickListener(
                        mOnImageClicked,
                        imageView,
                        message,
                        2
                    )
                )

                val cardView = binding.cardViewImage
                ViewHelpers.alignBubble(cardView, fromMe)
            }

            is LeaveChatViewHolder -> {
                val binding = holder.mBinding
                // Replaced on every bind; the click only calls mOnLeaveChat.
                binding.button.setOnClickListener { mOnLeaveChat() }
            }

            is StickerMessageViewHolder -> {
                val binding = holder.mBinding
                val imageView = binding.imvMessageStickerImage

                // Both sticker views are hidden first because holders are reused; at most one is
                // shown again below.
                ViewHelpers.hide(imageView)

                val lottieView = binding.imvMessageStickerLottie
                ViewHelpers.hide(lottieView)

                val stickerURL = message?.image_url
                // With no URL, both views stay hidden. The suffix test below is case-sensitive, so
                // only a lowercase .json URL takes the Lottie path.
                if (stickerURL != null) {

                    val stickerLayout = binding.root
                    // Lottie stickers are JSON files, the rest are plain images
                    if (stickerURL.endsWith(".json")) {
                        ViewHelpers.show(lottieView)
                        ViewHelpers.alignSticker(
                            lottieView,
                            fromMe,
                            stickerLayout
                        )
                        // Stored so StickerMessageViewHolder.recycle() can cancel it when the row
                        // is recycled.
                        holder.loadJob = holder.scope?.launch {
                            val stickerManager = holder.mStickerManager
                            // Half the screen width, computed once per holder, caps the sticker
                            // size.
                            val maxSize = holder.maxSize.value
                            // The load itself runs on the main thread.
                            withContext(Dispatchers.Main) {
                                loadStickerIntoView(
                                    stickerURL,
                                    stickerManager,
                                    maxSize,
                                    binding.imvMessageStickerLottie
                                )
                            }
                        }
                    } else {
                        ViewHelpers.show(imageView)
                        ViewHelpers.alignSticker(
                            imageView,
                            fromMe,
                            stickerLayout
                        )
                        // Non-JSON stickers load like images, with no listeners, capped at the
                        // same half-screen width.
                        holder.mStickerManager.loadImage(
                            imageView,
                            stickerURL,
                            holder.maxSize.value
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    override fun onDetachedFromRecyclerView(
        recyclerView: RecyclerView
    ) {
        // Cancelling stops every sticker load still running in this scope, and clearing the field
        // lets the next attach build a new one. If cancel throws, MultiHandler.resetAll() runs
        // instead and the field keeps its value.
        try {
            scope?.cancel()
            scope = null
        } catch (e: Exception) {
            MultiHandler.resetAll()
        }
    }

    override fun onViewDetachedFromWindow(
        holder: MessageViewHolder
    ) {
    }

    override fun onViewRecycled(
        holder: MessageViewHolder
    ) {
        // Data is bound in onBindViewHolder; recycle() only clears the row.
        holder.recycle()
    }

    /**
     * List updates compare items with ChatMessage.DIFF_ITEM_CALLBACK.
     */
    override fun diffItemCallback() = ChatMessage.DIFF_ITEM_CALLBACK

    /**
     * Returns the constructor's context, which onCreateViewHolder inflates every row from.
     */
    override fun adapterContext(): Context = context
}
