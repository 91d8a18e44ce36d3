/*
 * Supplies a Surface backed by a new SurfaceTexture sized to the callback's requested resolution.
 * It hands that Surface to the callback together with the main executor and a SurfaceReleaser
 * holding both the surface and the texture. Neither constructor stores anything.
 */
package app.camera;

import media.PendingRecording;
import media.ResultCallback;

import release.SurfaceReleaser;

import animation.AnimationHost;

import config.Configurable;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import concurrent.ExecutorProvider;

public final class SurfaceConfigurator implements PendingRecording, Configurable {
    public SurfaceConfigurator(AnimationHost animationHost) {
    }

    @Override
    public void configure(ResultCallback resultCallback) {
        final SurfaceTexture surfaceTexture = new SurfaceTexture(0);

        surfaceTexture.setDefaultBufferSize(resultCallback.resolution.getWidth(), resultCallback.resolution.getHeight());
        // Detaches the texture from the GL context it was created in, so it stays unbound to the
        // calling thread's context.
        surfaceTexture.detachFromGLContext();
        final Surface surface = new Surface(surfaceTexture);

        resultCallback.provideSurface(
                surface,
                ExecutorProvider.mainExecutor(),
                new SurfaceReleaser(1, surface, surfaceTexture)
        );
    }

    public SurfaceConfigurator() {
    }
}
