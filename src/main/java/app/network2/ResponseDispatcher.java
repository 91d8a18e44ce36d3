/*
 * Completion Runnable for an HttpRequest. If the request has a resultCallback, it resumes that
 * callback's continuation with a result chosen by the callback's kind, then it finishes the
 * request. Kind 0 always reports success; other kinds turn a non-blank error text into a mapped
 * ApiError.
 */
package app.network2;

import events.CompletionEvent;

import app.network.ApiError;
import app.network.SuccessResult;

import app.di2.UploadResponseCallback;

import kotlin.coroutines.Continuation;
import kotlin.text.StringsKt;

import callback.ResultCallback;

import mapper.ApiResultMapper;

import us.renlavex.stranger.data.model.SendImageMessageResponse;
import us.renlavex.stranger.data.model.UploadAvatarResponse;

public final class ResponseDispatcher implements Runnable {
    public final HttpRequest request;
    public final CompletionEvent event;

    public ResponseDispatcher(HttpRequest httpRequest, CompletionEvent completionEvent) {
        this.request = httpRequest;
        this.event = completionEvent;
    }

    @Override
    public final void run() {
        HttpRequest httpRequest = this.request;
        ResultCallback resultCallback = httpRequest.resultCallback;
        // With no callback, nothing is resumed and control goes straight to finish.
        if (resultCallback != null) {
            Object value = this.event.value;
            // Any callback is assumed to be an UploadResponseCallback; another type throws
            // ClassCastException before finish runs.
            UploadResponseCallback uploadResponseCallback = (UploadResponseCallback) resultCallback;
            Continuation continuation = uploadResponseCallback.continuation;
            switch (uploadResponseCallback.kind) {
                // Kind 0 wraps the value as a SendImageMessageResponse success without inspecting
                // it.
                case 0:
                    SendImageMessageResponse imageMessageResponse = (SendImageMessageResponse) value;
                    continuation.resumeWith(new SuccessResult(imageMessageResponse));
                    break;
                // Every other kind treats the value as an UploadAvatarResponse. A null response, a
                // null error, or an error such as "" or "  " gives success. An error "x" gives an
                // ApiError with code 201 and message "x", passed through ApiResultMapper.
                default:
                    UploadAvatarResponse avatarResponse = (UploadAvatarResponse) value;
                    String error = avatarResponse != null ? avatarResponse.getError() : null;
                    if (error == null || StringsKt.isBlank(error)) {
                        continuation.resumeWith(new SuccessResult(avatarResponse));
                    } else {
                        continuation.resumeWith(ApiResultMapper.map(new ApiError(
                                201, avatarResponse != null ? avatarResponse.getError() : null, null, 4)));
                    }
                    break;
            }
        }
        // Reached whether or not a callback was present.
        httpRequest.finish();
    }
}
