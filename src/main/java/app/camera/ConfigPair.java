/*
 * Mutable holder pairing two CameraConfig values, both public and null until assigned.
 */
package app.camera;

import capture.CameraConfig;

public final class ConfigPair {
    public CameraConfig first;
    public CameraConfig second;
}
