/*
 * Drives the chat screens end to end with AppHarness and a scripted Stranger. The Stranger's peer
 * socket emits events to the app, and peer.next returns the next event of a given name that
 * reaches the stranger. Each test launches the activity and reaches the waiting screen, then stops
 * at the match or opens the chat with AppHarness.toChat. It then checks both the socket traffic
 * and the rows in the chat fragment's message adapter. UI updates are asynchronous, so rows and
 * views are polled inside waitUntil rather than read once.
 */
package us.renlavex.stranger.chat

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import app.media.FileResource
import app.stickerpack.StickerPackFragment
import com.aghajari.rlottie.AXrLottieImageView
import dialog.MessageDialog
import dialogs.ViewerDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import us.renlavex.stranger.AppHarness
import us.renlavex.stranger.screen
import us.renlavex.stranger.matched
import us.renlavex.stranger.toChat
import us.renlavex.stranger.toWaitingScreen
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.ChatMessage
import us.renlavex.stranger.presentation.feature.chat.ChatFragment
import waitingstart.ChatState
import java.io.File
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

/** Finding a stranger (the stranger declines), chat text and typing, the stranger leaving, stickers, photo and viewer against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatFlowTest {

    /**
     * Reads items by index through getItemOrNull and drops nulls. The result reflects what the
     * adapter holds at call time, not what the RecyclerView has laid out.
     */
    private fun messages(chat: ChatFragment): List<ChatMessage> =
        (0 until chat.messageAdapter.itemCount).mapNotNull { chat.messageAdapter.getItemOrNull(it) }

    @Test
    fun rejectingTheFoundStrangerDeclinesTheRoom() {
        val activity = AppHarness.launch().get()
        AppHarness.toWaitingScreen(activity)
        val stranger = AppHarness.Stranger()
        // matched returns the waiting fragment and the server's match reply. The reply's roomKey
        // names the room in later stop-chat and message events.
        val (waiting, _) = AppHarness.matched(activity, stranger)
        waiting.binding!!.rejectButton.performClick()
        val stop = stranger.peer.next("stop-chat")
        // Rejecting the match must send stop-chat with decline set to 1.
        assertEquals(1, stop.getInt("decline"))
    }

    @Test
    fun strangerDecliningReturnsToTheSearch() {
        val activity = AppHarness.launch().get()
        AppHarness.toWaitingScreen(activity)
        val stranger = AppHarness.Stranger()
        val (waiting, reply) = AppHarness.matched(activity, stranger)
        // Sending decline as "1" makes this stop-chat a declined match rather than a chat being
        // left, so the app is expected to go back to searching.
        stranger.peer.emit("stop-chat", "token" to stranger.token, "roomKey" to reply.getString("roomKey"), "decline" to "1")
        AppHarness.waitUntil("stranger left dialog") { ShadowDialog.getLatestDialog() is MessageDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvMsgOk).performClick()
        AppHarness.idle()
        // The same waiting fragment instance must be current and resumed, and its state reset to
        // DEFAULT.
        assertTrue(AppHarness.screen(activity) === waiting && waiting.isResumed)
        assertEquals(ChatState.DEFAULT, waiting.viewModel.stateLiveData.value)
        // A second match with a fresh stranger shows the search works again after the decline.
        AppHarness.matched(activity, AppHarness.Stranger())
    }

    @Test
    fun strangerLeavingKeepsTheMessagesAndShowsTheLeaveRow() {
        val activity = AppHarness.launch().get()
        AppHarness.toWaitingScreen(activity)
        val (stranger, reply) = AppHarness.toChat(activity)
        val chat = AppHarness.screen(activity) as ChatFragment
        chat.binding!!.messageEdit.setText("hello stranger")
        chat.binding!!.sendButton.performClick()
        // The own row is awaited before the stranger leaves, so the checks below prove that
        // existing messages survive the leave.
        AppHarness.waitUntil("own text row") { messages(chat).any { it.fromMe } }

        // Without decline, stop-chat means the stranger left an open chat. The app must add a
        // leave row, hide the input and keep the list.
        stranger.peer.emit("stop-chat", "token" to stranger.token, "roomKey" to reply.getString("roomKey"))
        AppHarness.waitUntil("leave row") { messages(chat).any { it.isUserLeftChat() } }
        val list = chat.binding!!.messageList
        assertTrue(list.isShown && !chat.binding!!.messageEdit.isShown)
        assertTrue(messages(chat).any { it.fromMe && it.text == "hello stranger" })
        lateinit var leave: View
        // The leave button exists only inside the bound leave row's view. It is searched among
        // laid-out children and captured once found.
        AppHarness.waitUntil("leave button") {
            (0 until list.childCount).firstNotNullOfOrNull { list.getChildAt(it).findViewById<View?>(R.id.btnLeaveChat) }?.also { leave = it } != null
        }
        leave.performClick()
        AppHarness.waitUntil("waiting screen") { activity.currentDestinationId == R.id.waitingStartChatFragment }
    }

    @Test
    fun contentReplyReadAsAnotherShapeIsAFailure() {
        val activity = AppHarness.launch().get()
        // The cast exposes the activity's network dependencies so the test can build its own
        // ApiCallCoroutine with them.
        val api = activity.viewModel.mApiRepository as app.di2.ApiDependencies
        // The stand-in's content is a JSON object; asked for as a list, it can't be parsed.
        val result = runBlocking {
            app.network.ApiCallCoroutine("https://api.example/backend/", "content", List::class.java, hashMapOf(), api).call()
        }
        // call() must return the parse mismatch as a FailureResult value; result.toString()
        // becomes the assertion message if it does not.
        assertTrue(result.toString(), result is app.network.FailureResult)
    }

    @Test
    fun acceptThenTextTypingStickerAndPhoto() {
        val activity = AppHarness.launch().get()
        AppHarness.toWaitingScreen(activity)
        // Accept: the room key is kept and the chat opens.
        val (stranger, reply) = AppHarness.toChat(activity)
        val roomKey = reply.getString("roomKey")
        // The app's public key arrives Base64 X.509 encoded in the reply's toUserInfo. The
        // stranger needs it to encrypt text that the app can decrypt.
        val appKey = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(reply.getJSONObject("toUserInfo").getString("public_key"))))
        // Accepting stores the room key in Hawk under accepting-room-key, and it must equal the
        // reply's roomKey.
        assertEquals(roomKey, Hawk.get<String>("accepting-room-key"))
        val chat = AppHarness.screen(activity) as ChatFragment
        val messageList = { chat.binding!!.messageList }

        // Out: the text goes RSA-encrypted for the stranger's key.
        chat.binding!!.messageEdit.setText("hello stranger")
        chat.binding!!.sendButton.performClick()
        val out = stranger.peer.next("message")
        // Type 0 is a text message, and only the stranger's private key, used by decrypt, turns it
        // back into the typed text.
        assertEquals(0, out.getInt("type"))
        assertEquals("hello stranger", stranger.decrypt(out.getString("message")))
        AppHarness.waitUntil("own text row") { messages(chat).any { it.fromMe && it.text == "hello stranger" } }

        // Typing and in: the stranger types, then writes.
        stranger.peer.emit("typing", "token" to stranger.token, "roomKey" to roomKey)
        AppHarness.waitUntil("typing row") { messages(chat).any { it.isTypingMessage() } }
        // An incoming message carries the text twice. message is encrypted for the app's key and
        // from_user_message for the stranger's own key.
        stranger.peer.emit("message", "token" to stranger.token, "roomKey" to roomKey, "type" to "0",
            "fromUserId" to stranger.id.toString(),
            "message" to stranger.encrypt(appKey, "hi there"),
            "from_user_message" to stranger.encrypt(stranger.keys.public, "hi there"))
        // The next message event at the stranger must carry from_user_message that the stranger
        // can decrypt back to its own text.
        assertEquals("hi there", stranger.decrypt(stranger.peer.next("message").getString("from_user_message")))
        AppHarness.waitUntil("stranger text row") { messages(chat).any { !it.fromMe && it.text == "hi there" } }

        // The emoji button opens the sticker panel on the first pack (no recent stickers yet).
        chat.binding!!.emojiButton.performClick()
        AppHarness.idle()
        assertTrue(chat.isStickersVisible)
        // Sticker packs load asynchronously, hence the 20 s limit. At least three pager pages must
        // exist because pack 1 is expected at page 1 and pack 2 at page 2.
        AppHarness.waitUntil("packs in the pager", 20000) { (chat.binding!!.viewPager.adapter?.count ?: 0) >= 3 }
        AppHarness.waitUntil("first pack page") { chat.binding!!.viewPager.currentItem == 1 }
        lateinit var page: StickerPackFragment
        // The pack 1 page is found through its view model's pack id, not by position. The grid
        // counts as ready only when its first cell has a click listener, so the click below is
        // handled.
        AppHarness.waitUntil("sticker grid", 20000) {
            val p = chat.childFragmentManager.fragments.filterIsInstance<StickerPackFragment>()
                .firstOrNull { it.stickerPackViewModel.packIdLiveData.value == 1L }
            val rv = p?.layoutBinding?.recyclerView
            if (p != null) page = p
            rv != null && rv.childCount > 0 && rv.getChildAt(0).hasOnClickListeners()
        }
        page.layoutBinding!!.recyclerView.getChildAt(0).performClick()
        val sticker = stranger.peer.next("message")
        // Tapping the first cell of pack 1 must send a type 8 message with sticker id 11.
        assertEquals(8, sticker.getInt("type"))
        assertEquals(11L, sticker.getLong("sticker_id"))
        AppHarness.waitUntil("sticker row") { messages(chat).any { it.type == 8 && it.fromMe } }
        // The recent list sits in the repository's data source, which the cast to
        // StickerRepositoryImpl exposes. first() takes the flow's current value on each poll.
        AppHarness.waitUntil("recent sticker saved") {
            runBlocking { page.stickerPackViewModel.mStickerRepository.let { (it as stickers.StickerRepositoryImpl).dataSource.getRecentStickers().first() } }
                .any { it.id == 11L }
        }

        // Lottie: the second pack's bounce.json plays in its grid cell, then in the chat row.
        assertTrue(chat.binding!!.tabLayout.getTabAt(1)?.customView != null)
        chat.binding!!.viewPager.currentItem = 2
        // Returns the first laid-out cell in pack 2's grid whose Lottie view has a loaded
        // composition, or null. It is a lambda because it is re-evaluated after each change below.
        val playingLottieCell = {
            val rv = chat.childFragmentManager.fragments.filterIsInstance<StickerPackFragment>()
                .firstOrNull { it.stickerPackViewModel.packIdLiveData.value == 2L }?.layoutBinding?.recyclerView
            rv?.let { (0 until it.childCount).map { i -> it.getChildAt(i) } }?.firstOrNull {
                (it.findViewById<View?>(R.id.imvStickerRlottie) as AXrLottieImageView?)?.lottieDrawable?.composition != null
            }
        }
        lateinit var lottieCell: View
        AppHarness.waitUntil("lottie cell playing", 20000) {
            val cell = playingLottieCell()
            if (cell != null) lottieCell = cell
            // The cell is used only once it both plays and has a click listener.
            cell != null && cell.hasOnClickListeners()
        }
        lottieCell.performClick()
        val lottieSticker = stranger.peer.next("message")
        assertEquals(8, lottieSticker.getInt("type"))
        // The pack 2 sticker goes out as type 8 with id 22.
        assertEquals(22L, lottieSticker.getLong("sticker_id"))
        // The chat row must show its Lottie view visible with a loaded composition, not just the
        // grid cell.
        AppHarness.waitUntil("lottie sticker row playing", 20000) {
            (0 until messageList().childCount).any {
                (messageList().getChildAt(it).findViewById<View?>(R.id.imvMessageStickerLottie) as AXrLottieImageView?)
                    ?.let { v -> v.visibility == View.VISIBLE && v.lottieDrawable?.composition != null } == true
            }
        }

        // The grid leaves the window until Epoxy drops its adapter, then comes back: its Lottie cells load again.
        val grid = lottieCell.parent as android.view.ViewGroup
        val gridHolder = grid.parent as android.view.ViewGroup
        // Detaching the grid and running the main looper for 3 s must leave no cell with a
        // composition. Re-attaching the same view must load them again.
        gridHolder.removeView(grid)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        assertEquals(null, playingLottieCell())
        gridHolder.addView(grid)
        AppHarness.waitUntil("lottie cell playing again", 20000) { playingLottieCell() != null }

        // A picked photo is compressed, uploaded and arrives as an image message.
        val photo = File(activity.cacheDir, "picked.png")
        // A 64x48 solid-colour PNG gives the compress-and-upload path a real decodable image.
        val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(0xFF3366CC.toInt()) }
        photo.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // onResult is called directly with request code 0 and a FileResource for the file, as if
        // the picker had returned it.
        chat.onResult(0, arrayListOf(FileResource(uri = Uri.fromFile(photo), path = photo.path)))
        // sendPhoto waits 250 ms first (the picker's window closing); the test clock has to move.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        val image = stranger.peer.next("message")
        // The uploaded photo reaches the stranger as a type 4 message.
        assertEquals(4, image.getInt("type"))
        AppHarness.waitUntil("image row") { messages(chat).any { it.type == 4 } }
        val list = messageList()
        // The image view exists only after the row is bound, so the test waits for it before
        // picking the row to click.
        AppHarness.waitUntil("image row view") { (0 until list.childCount).any { list.getChildAt(it).findViewById<View?>(R.id.imvMessageImage) != null } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View?>(R.id.imvMessageImage) != null }
        row.findViewById<View>(R.id.imvMessageImage).performClick()
        AppHarness.idle()
        // Clicking the image must open a ViewerDialog that is still showing after the looper
        // idles.
        assertTrue(ShadowDialog.getLatestDialog() is ViewerDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
