package app.messaging;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReceiptSender {
    /**
     * Sends a receive receipt for a message.
     */
    Object sendReceiveReceipt(String encryptedMessageId, String senderId, String myId, Continuation<? super Unit> continuation);
}
