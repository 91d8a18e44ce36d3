/*
 * Holds five untyped public slots reused by several unrelated builders and by one capture-tracking
 * flow. Each build method checks its required slots, reports every missing one in a single
 * IllegalStateException, and otherwise casts the slots into a new object. setUrl, addHeader and
 * buildRequest build a request over primary and tertiary, and buildRequest needs primary set
 * first. submitRequest, onImageAcquired and onCaptureError share a pending set of stage ids in
 * primary and the active request in secondary. submitRequest fills the set, each acquired image
 * removes its id, and when the set empties the request is cleared so the next submit passes its
 * completeness check.
 */
package app.menu.util;

import A.W_2;
import A.x_2;

import B.q_2;

import C.A0_2;
import C.K_2;
import C.Q_2;

import L4.P_2;
import L4.T_2;
import L4.p0_2;

import android.util.Range;

import androidx.camera.core.ImageCaptureException;

import d7.o_2;
import d7.s_2;

import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.dispatch.w_2;

public final class CaptureNode {
    // Shared slots; each method below reads them as its own types
    public Object primary;
    /**
     * Read as sharedSurfaces, the bundle's second string, symbol or sourceFormat by the builders;
     * in the capture flow it holds the active request, and null means no request is active.
     */
    public Object secondary;
    /**
     * Read as the header builder by addHeader and as the object getRemainingCapacity counts from;
     * buildSurfaceConfig and buildSymbolInfo accept it being null.
     */
    public Object tertiary;
    /**
     * Must hold the callbacks object before submitRequest or onImageAcquired, which throw
     * NullPointerException otherwise; buildBundle passes it on even when null.
     */
    public Object quaternary;
    /**
     * Every build method requires this slot, as dynamicRange, overflowCount, importance or
     * channelCount.
     */
    public Object quinary;

    /**
     * Leaves every slot null, so submitRequest, which adds to a Set in primary, cannot be used on
     * an instance made this way.
     */
    public CaptureNode() {}

    // Kind 14 prepares a GET request with empty headers, kinds 3, 4 and 7 to 13 start empty,
    // any other kind prepares the set of pending stage ids
    public CaptureNode(int kind) {
        switch (kind) {
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
                return;
            case 14:
                this.secondary = "GET";
                // addHeader casts this slot to d2.b_2, so only kind 14 instances start with a
                // header builder.
                this.tertiary = new d2.b_2(4);
                return;
            default:
                // Starts with no pending ids, and a null secondary means no request is active, so
                // the first submitRequest passes its completeness check.
                this.primary = new HashSet<>();
                this.secondary = null;
                return;
        }
    }

    public CaptureNode(K2.c_2 builder, Q_2 firstConfig, d2.a_2 firstHeaders, d2.a_2 secondHeaders, Q_2 secondConfig) {
        this.primary = builder;
        this.secondary = firstConfig;
        this.tertiary = firstHeaders;
        this.quaternary = secondHeaders;
        this.quinary = secondConfig;
    }

    /**
     * tertiary is not checked here, so the built config may carry a null String as its third
     * value.
     */
    public C.i_2 buildSurfaceConfig() {
        String missing = "";
        if (this.primary == null) {
            missing = " surface";
        }
        if (this.secondary == null) {
            missing = missing.concat(" sharedSurfaces");
        }
        if (this.quaternary == null) {
            missing = kotlin.sequences.a_2.d(missing, " surfaceGroupId");
        }
        if (this.quinary == null) {
            missing = kotlin.sequences.a_2.d(missing, " dynamicRange");
        }
        if (missing.isEmpty()) {
            return new C.i_2((K_2) this.primary, (List) this.secondary, (String) this.tertiary, (Integer) this.quaternary, (x_2) this.quinary);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Only primary, tertiary and quinary are required. With primary and tertiary null and quinary
     * set, the message reads "Missing required properties: type frames".
     */
    public P_2 buildBundle() {
        String missing = "";
        if (this.primary == null) {
            missing = " type";
        }
        if (this.tertiary == null) {
            missing = missing.concat(" frames");
        }
        if (this.quinary == null) {
            missing = kotlin.sequences.a_2.d(missing, " overflowCount");
        }
        if (missing.isEmpty()) {
            return new P_2((String) this.primary, (String) this.secondary, (List) this.tertiary, (p0_2) this.quaternary, (Integer) this.quinary);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * tertiary is optional; the casts need primary and quaternary to hold Long values.
     */
    public T_2 buildSymbolInfo() {
        String missing = "";
        if (this.primary == null) {
            missing = " pc";
        }
        if (this.secondary == null) {
            missing = missing.concat(" symbol");
        }
        if (this.quaternary == null) {
            missing = kotlin.sequences.a_2.d(missing, " offset");
        }
        if (this.quinary == null) {
            missing = kotlin.sequences.a_2.d(missing, " importance");
        }
        if (missing.isEmpty()) {
            return new T_2((Long) this.primary, (String) this.secondary, (String) this.tertiary, (Long) this.quaternary, (Integer) this.quinary);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * All five slots are required, with primary and quaternary holding Range values and the other
     * three Integer values.
     */
    public R.a_2 buildAudioSpec() {
        String missing = "";
        if (this.primary == null) {
            missing = " bitrate";
        }
        if (this.secondary == null) {
            missing = missing.concat(" sourceFormat");
        }
        if (this.tertiary == null) {
            missing = kotlin.sequences.a_2.d(missing, " source");
        }
        if (this.quaternary == null) {
            missing = kotlin.sequences.a_2.d(missing, " sampleRate");
        }
        if (this.quinary == null) {
            missing = kotlin.sequences.a_2.d(missing, " channelCount");
        }
        if (missing.isEmpty()) {
            return new R.a_2((Range) this.primary, (Integer) this.secondary, (Integer) this.tertiary, (Range) this.quaternary, (Integer) this.quinary);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * A null result from o_2.e throws IllegalArgumentException and leaves primary unchanged.
     */
    public void setUrl(URL url) {
        o_2 parsed = o_2.e(url.toString());
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        this.primary = parsed;
    }

    /**
     * Passes this node itself to s_2, so setUrl must run before this method.
     */
    public s_2 buildRequest() {
        if (this.primary != null) {
            s_2 request = new s_2(this);
            return request;
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * tertiary must hold a d2.b_2, as kind 14 sets up; calls i with the name, then a with the name
     * and value.
     */
    public void addHeader(String name, String value) {
        d2.b_2 builder = (d2.b_2) this.tertiary;
        builder.i(name);
        builder.a(name, value);
    }

    /**
     * Reads reader.x.j() minus reader.v while holding the lock on reader.c. With j() at 4 and v at
     * 3 the result is 1, and submitRequest requires a result above zero.
     */
    public int getRemainingCapacity() {
        p8.K_2.a();
        F.s_2.m("The ImageReader is not initialized.", this.tertiary != null);
        W_2 reader = (W_2) this.tertiary;
        synchronized (reader.c) {
            return reader.x.j() - reader.v;
        }
    }

    public void onImageAcquired(A.K_2 image) {
        p8.K_2.a();
        // With no active request the image is logged and closed here, and nothing else changes.
        if ((B.o_2) this.secondary == null) {
            A.d_2.g("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
            image.close();
            return;
        }
        A0_2 tags = image.A().c();
        String key = ((B.o_2) this.secondary).g;
        Object stageObject = tags.a.get(key);
        // The image must carry a tag under the request's key g; without one, requireNonNull throws
        // NullPointerException.
        Objects.requireNonNull(stageObject);
        Integer stageId = (Integer) stageObject;
        int stageIdValue = stageId.intValue();
        // Each id is removed from the pending set before the image goes to callbacks.a. With
        // pending ids {1, 2}, an image tagged 1 leaves {2} and the request stays active.
        boolean expected = ((Set) this.primary).contains(stageId);
        F.s_2.m("Received an unexpected stage id" + stageIdValue, expected);
        ((Set) this.primary).remove(stageId);
        B.c_2 callbacks = (B.c_2) this.quaternary;
        Objects.requireNonNull(callbacks);
        callbacks.a.a(image);
        // When the last id arrives, secondary is cleared before the processor is told, so the next
        // submitRequest sees no active request; processor.e.b(null) is called only while
        // processor.g is false.
        if (((Set) this.primary).isEmpty()) {
            B.o_2 request = (B.o_2) this.secondary;
            this.secondary = null;
            q_2 processor = (q_2) request.f;
            processor.getClass();
            p8.K_2.a();
            if (!processor.g) {
                processor.e.b(null);
            }
        }
    }

    public void submitRequest(B.o_2 request) {
        p8.K_2.a();
        boolean hasCapacity = getRemainingCapacity() > 0;
        F.s_2.m("Too many acquire images. Close image to be able to process next.", hasCapacity);
        // Passes when no request is active or every stage id of the previous request has been
        // received.
        boolean previousComplete = (B.o_2) this.secondary == null || ((Set) this.primary).isEmpty();
        F.s_2.m("The previous request is not complete", previousComplete);
        // The new request replaces secondary, and its ids from request.h join the pending set that
        // onImageAcquired empties.
        this.secondary = request;
        ((Set) this.primary).addAll(request.h);
        B.c_2 callbacks = (B.c_2) this.quaternary;
        Objects.requireNonNull(callbacks);
        callbacks.b.a(request);
        // Registers a w_2 of kind 2 holding this node and the request on request.i, to run on the
        // executor from Util.executor().
        w_2 listener = new w_2(2, this, request);
        G.b_2 executor = Util.executor();
        H.g_2.a(request.i, listener, executor);
    }

    public void onCaptureError(ImageCaptureException exception) {
        p8.K_2.a();
        B.o_2 request = (B.o_2) this.secondary;
        // Does nothing when no request is active or when processor.g is true.
        if (request != null) {
            q_2 processor = (q_2) request.f;
            processor.getClass();
            p8.K_2.a();
            if (!processor.g) {
                B.h retryPolicy = processor.a;
                retryPolicy.getClass();
                p8.K_2.a();
                // retryPolicy.a counts down: with 1 left the error is retried and the count drops
                // to 0; at 0 a g.s_2 task built from retryPolicy and the exception runs on
                // retryPolicy.b instead.
                int remaining = retryPolicy.a;
                boolean retry = remaining > 0;
                if (retry) {
                    retryPolicy.a--;
                }
                if (!retry) {
                    p8.K_2.a();
                    retryPolicy.getClass();
                    g.s_2 task = new g.s_2(18, retryPolicy, exception);
                    retryPolicy.b.execute(task);
                }
                // Both outcomes call processor.a() and pass the exception to processor.e.d.
                processor.a();
                processor.e.d(exception);
                if (retry) {
                    B.x_2 queue = processor.b;
                    queue.getClass();
                    p8.K_2.a();
                    A.d_2.g("TakePictureManager", "Add a new request for retrying.");
                    // addFirst puts the retry ahead of everything already waiting in queue.c, and
                    // queue.c() is called after it.
                    queue.c.addFirst(retryPolicy);
                    queue.c();
                }
            }
        }
    }
}
