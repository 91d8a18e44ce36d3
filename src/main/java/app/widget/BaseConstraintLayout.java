package app.widget;

import media.MediaType2;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Base {@link ConstraintLayout} implementing {@link MediaType2}.
 */
public abstract class BaseConstraintLayout extends ConstraintLayout implements MediaType2 {
    public static final int DEFAULT_STATE = 0;

    /**
     * Subclasses pass their Context and attributes on to ConstraintLayout.
     */
    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
