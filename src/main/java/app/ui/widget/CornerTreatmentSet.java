/*
 * The constructor takes corners as top-left, top-right, bottom-left, bottom-right, an order unlike
 * the field order, so arguments must follow the parameter list; fields are final, so changing a
 * corner needs a new instance.
 */
package app.ui.widget;

/**
 * Holds the four corners of a shape.
 */
public final class CornerTreatmentSet {

    public static final shape.FixedCorner ZERO_CORNER = new shape.FixedCorner(0.0F);
    public final shape.Corner topLeftCorner;
    public final shape.Corner bottomLeftCorner;
    public final shape.Corner bottomRightCorner;
    public final shape.Corner topRightCorner;

    /**
     * Constructs a new CornerTreatmentSet
     */
    public CornerTreatmentSet(shape.Corner topLeftCorner, shape.Corner topRightCorner,
                       shape.Corner bottomLeftCorner, shape.Corner bottomRightCorner) {
        this.topLeftCorner = topLeftCorner;
        this.bottomLeftCorner = bottomLeftCorner;
        this.bottomRightCorner = bottomRightCorner;
        this.topRightCorner = topRightCorner;
    }
}
