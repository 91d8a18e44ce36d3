/*
 * Binds a layout whose root is the Toolbar itself and which must contain a Button with id button.
 * bind finds the button, then passes the root twice, as rootView and as toolbar, so both fields
 * hold the same object. The constructor stores the button in two fields. A missing button makes
 * bind throw a NullPointerException naming the id.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.bn.easypicker.R;

public final class LayoutGalleryPickerToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar rootView;

    @NonNull
    public final Button button;

    /** The same view as button: the toolbar's done button. */
    @NonNull
    public final Button doneButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * When built through bind, toolbar and rootView refer to the same Toolbar instance.
     */
    public LayoutGalleryPickerToolbarBinding(@NonNull Toolbar rootView, @NonNull Button button,
                                             @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.doneButton = button;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGalleryPickerToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent; the caller attaches the Toolbar.
        return bind(inflater.inflate(R.layout.layout_gallery_picker_toolbar, null, false));
    }

    @NonNull
    public static LayoutGalleryPickerToolbarBinding bind(@NonNull View rootView) {
        // The required child view is looked up; if missing, its id ends up in the exception.
        int id;
        missingId:
        {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // No lookup is needed here: the toolbar is the root view cast again, so toolbar ==
            // rootView.
            Toolbar toolbar = (Toolbar) rootView;

            // If the layout root is not a Toolbar, the earlier cast has already thrown
            // ClassCastException.
            return new LayoutGalleryPickerToolbarBinding((Toolbar) rootView, button, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
