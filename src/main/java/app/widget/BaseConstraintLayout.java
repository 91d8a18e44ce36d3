package app.widget;

import media.MediaType2;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base {@link ConstraintLayout} implementing {@link MediaType2}.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements MediaType2 {
    public static final int DEFAULT_STATE = 0;

    /**
     * Subclasses pass a null Context and null attributes to ConstraintLayout.
     */
    protected BaseConstraintLayout() {
        super(null, null);
    }

}
