/*
 * Runnable that calls finish on the given HttpRequest; the constructor keeps only the request, not
 * the Response.
 */
package app.network2;

import okhttp3.Response;

public final class ErrorDispatcher implements Runnable {
    public final HttpRequest request;


    public ErrorDispatcher(HttpRequest httpRequest, Response response) {
        this.request = httpRequest;
    }

    @Override
    public final void run() {
        HttpRequest httpRequest = this.request;
        httpRequest.finish();
    }


}
