/*
 * Immutable pairing of an HttpRequest with an int index.
 */
package app.network2;

public final class SequencedRequest {
    public final HttpRequest request;
    public final int index;

    public SequencedRequest(HttpRequest httpRequest, int i) {
        this.index = i;
        this.request = httpRequest;
    }
}
