/*
 * Runnable that cancels the request's Cancellable if one is set, then calls finish on the
 * HttpRequest it was built with.
 */
package app.network2;

import app.upload.Cancellable;

public final class CompletionTask implements Runnable {
    public final Object owner;

    /**
     * The request is stored as an Object and cast back to HttpRequest in run.
     */
    public CompletionTask(HttpRequest httpRequest) {
        this.owner = httpRequest;
    }

    @Override
    public final void run() {
        HttpRequest httpRequest = (HttpRequest) this.owner;
        Cancellable cancellable = httpRequest.cancellable;
        if (cancellable != null) {
            cancellable.cancel();
        }
        httpRequest.finish();
    }
}
