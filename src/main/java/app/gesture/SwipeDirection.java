/*
 * Swipe outcomes: NOT_DETECTED when no direction is recognized, plus the four directions.
 */
package app.gesture;

public enum SwipeDirection {
    NOT_DETECTED,
    UP,
    DOWN,
    LEFT,
    RIGHT
}
