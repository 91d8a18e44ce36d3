/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable whose content is an
 * InsetDrawable around a two-layer LayerDrawable (stroke layer, then background layer) and whose
 * mask is a white shape. rebuildBackground creates this tree from the public fields;
 * getShapeDrawable and getInnerShape dig layers back out of it. updateShapeAppearanceModel,
 * updateStrokeTint and updatePadding adjust it in place, so field changes made after a rebuild
 * show only through them or another rebuild.
 */
package app.ui.widget;

import views.ViewSupport;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.activity.I_2;

import com.google.android.material.button.MaterialButton;

import drawables.DrawableTint;

import java.util.WeakHashMap;

import ripple.RippleColors;

import shape.ShapeHolder;
import shape.ShapeModel;
import shape.ShapeState;
import shape.ShapedDrawable;

public final class MaterialButtonHelper {
  public final MaterialButton button;
  public int insetTop;
  public int insetBottom;
  public int insetLeft;
  public int insetRight;
  /**
   * Copied into the cornerSize of the stroke and background layers by rebuildBackground and
   * updateStrokeTint.
   */
  public int cornerRadius;
  /**
   * Applied to the background layer only when the background is rebuilt.
   */
  public int shadowAlpha;
  public int strokeWidth;
  public ShapeModel shapeAppearanceModel;
  public PorterDuff.Mode backgroundTintMode;
  public ColorStateList backgroundTint;
  public ColorStateList rippleColor;
  public ColorStateList strokeColor;
  public RippleDrawable rippleDrawable;
  public ShapedDrawable maskDrawable;
  public boolean checked;
  public boolean useThemeColor = false;
  /**
   * When true, updatePadding moves padding without rebuilding the background.
   */
  public boolean paddingApplied = false;
  public boolean pressed = false;
  public boolean toggleable = true;

  public MaterialButtonHelper(
    MaterialButton button, ShapeModel shapeAppearanceModel) {
    this.button = button;
    this.shapeAppearanceModel = shapeAppearanceModel;
  }

  /**
   * Returns the background layer, or with {@code forceMask} the layer beneath it; null while no
   * ripple background exists.
   */
  public final ShapedDrawable getShapeDrawable(boolean forceMask) {
    // Layer 0 of the ripple is the InsetDrawable; inside its LayerDrawable, index 0 is the stroke
    // layer and 1 the background layer. The casts throw ClassCastException if a background of
    // another shape was installed.
    return (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0)
      ? (ShapedDrawable)
      ((LayerDrawable)
        ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
      .getDrawable(forceMask ? 0 : 1)
      : null;
  }

  public final ShapeHolder getInnerShape() {
    if (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 1) {
      // A ripple built by rebuildBackground has two layers, content and mask, so this returns the
      // mask layer.
      return rippleDrawable.getNumberOfLayers() > 2
        ? (ShapeHolder) rippleDrawable.getDrawable(2)
        : (ShapeHolder) rippleDrawable.getDrawable(1);
    }

    return null;
  }

  /**
   * Applies a new shape model to every shape layer of the background.
   */
  public final void updateShapeAppearanceModel(ShapeModel shapeAppearanceModel) {
    // The field is stored first so a later rebuild also uses the new model.
    this.shapeAppearanceModel = shapeAppearanceModel;

    if (getShapeDrawable(false) != null) {
      getShapeDrawable(false).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getShapeDrawable(true) != null) {
      getShapeDrawable(true).setShapeAppearanceModel(shapeAppearanceModel);
    }
    if (getInnerShape() != null) {
      getInnerShape().setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  /**
   * Changes the top and bottom insets and shifts the padding by the difference.
   */
  public final void updatePadding(int top, int bottom) {
    // Loads the view helper class; the map itself is not used.
    WeakHashMap viewMap = ViewSupport.viewMap;
    int paddingStart = button.getPaddingStart();
    int paddingTop = button.getPaddingTop();
    int paddingEnd = button.getPaddingEnd();
    int paddingBottom = button.getPaddingBottom();

    // These hold the old insets, needed below to shift the padding by the difference.
    int newTop = insetTop;
    int newBottom = insetBottom;

    // The new insets must be stored before rebuildBackground, which reads them for the
    // InsetDrawable.
    insetBottom = bottom;
    insetTop = top;

    if (!paddingApplied) {
      rebuildBackground();
    }

    // For example, with an old insetTop of 6, a new top of 10 and paddingTop of 12, the top
    // padding becomes 12 + 10 - 6 = 16.
    button.setPaddingRelative(
      paddingStart, paddingTop + top - newTop, paddingEnd, paddingBottom + bottom - newBottom);
  }

  public final void rebuildBackground() {
    ShapedDrawable bgDrawable = new ShapedDrawable(shapeAppearanceModel);
    bgDrawable.initialize(button.getContext());
    DrawableTint.setTintList(bgDrawable, backgroundTint);

    if (backgroundTintMode != null) {
      DrawableTint.setTintMode(bgDrawable, backgroundTintMode);
    }

    bgDrawable.state.cornerSize = cornerRadius;
    bgDrawable.invalidateSelf();
    ShapeState bgState = bgDrawable.state;
    // The fill comes from the rippleColor field; onStateChange runs only when a different
    // ColorStateList object is assigned, as the check compares references.
    if (bgState.fillColor != rippleColor) {
      bgState.fillColor = rippleColor;
      bgDrawable.onStateChange(bgDrawable.getState());
    }

    ShapedDrawable strokeDrawable = new ShapedDrawable(shapeAppearanceModel);
    strokeDrawable.setTint(Color.TRANSPARENT);
    // The stroke layer is filled from a theme color when useThemeColor is set, otherwise left
    // transparent.
    int strokeColorValue =
      useThemeColor ? I_2.x(button, 2130968881) : Color.TRANSPARENT;
    strokeDrawable.state.cornerSize = cornerRadius;
    strokeDrawable.invalidateSelf();
    ColorStateList strokeColors = ColorStateList.valueOf(strokeColorValue);
    ShapeState strokeState = strokeDrawable.state;
    if (strokeState.fillColor != strokeColors) {
      strokeState.fillColor = strokeColors;
      strokeDrawable.onStateChange(strokeDrawable.getState());
    }

    maskDrawable = new ShapedDrawable(shapeAppearanceModel);
    DrawableTint.setTint(maskDrawable, Color.WHITE);
    // The ripple color is derived from the strokeColor field.
    final ColorStateList stripped = RippleColors.toRippleColor(strokeColor);

    Drawable wrappedDrawable =
      new InsetDrawable(
        new LayerDrawable(new Drawable[]{strokeDrawable, bgDrawable}),
        insetLeft,
        insetTop,
        insetRight,
        insetBottom);

    // maskDrawable bounds where the ripple is drawn, while the inset layers are its content.
    rippleDrawable = new RippleDrawable(stripped, wrappedDrawable, maskDrawable);

    button.setInternalBackground(rippleDrawable);

    // This runs after rippleDrawable is assigned, since getShapeDrawable reads that field and
    // would otherwise see the previous background or null.
    ShapedDrawable shapeDrawable = getShapeDrawable(false);
    if (shapeDrawable != null) {
      shapeDrawable.setShadowAlpha(shadowAlpha);
      shapeDrawable.setState(button.getDrawableState());
    }
  }

  public final void updateStrokeTint() {
    ShapedDrawable rippleContent = getShapeDrawable(false);
    ShapedDrawable strokeContent = getShapeDrawable(true);

    // Existing layers are updated in place rather than rebuilt; the stroke layer is refreshed only
    // when the background layer exists, as both sit in the same LayerDrawable.
    if (rippleContent != null) {
      rippleContent.state.cornerSize = cornerRadius;
      rippleContent.invalidateSelf();
      ShapeState rippleState = rippleContent.state;
      if (rippleState.fillColor != rippleColor) {
        rippleState.fillColor = rippleColor;
        rippleContent.onStateChange(rippleContent.getState());
      }

      if (strokeContent != null) {
        float cornerRadius = this.cornerRadius;
        int strokeColorValue =
          useThemeColor ? I_2.x(button, 2130968881) : Color.TRANSPARENT;
        strokeContent.state.cornerSize = cornerRadius;
        strokeContent.invalidateSelf();
        ColorStateList strokeColors = ColorStateList.valueOf(strokeColorValue);
        ShapeState strokeState = strokeContent.state;
        if (strokeState.fillColor != strokeColors) {
          strokeState.fillColor = strokeColors;
          strokeContent.onStateChange(strokeContent.getState());
        }
      }
    }
  }
}
