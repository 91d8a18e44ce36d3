/*
 * Adapts a CaptureSession to the Recorder interface by passing capture results, state queries and
 * timestamp queries straight to the wrapped session, keeping no state of its own.
 */
package app.camera;

import media.Recorder;

import capture.CaptureSession;
import capture.CaptureState;

import result.CaptureResult;

public final class ForwardingCaptureSession implements Recorder {

    public final CaptureSession delegate;

    public ForwardingCaptureSession(CaptureSession delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onCapture(CaptureResult captureResult) {
        delegate.onCapture(captureResult);
    }

    @Override
    public CaptureState getState() {
        return delegate.getState();
    }

    @Override
    public long getTimestamp() {
        return delegate.getTimestamp();
    }
}
