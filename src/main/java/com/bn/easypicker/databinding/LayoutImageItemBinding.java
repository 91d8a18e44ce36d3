/*
 * Binds an item layout whose ConstraintLayout root contains an item_image ImageView and a
 * frame_layout FrameLayout. bind looks up both children in that order and throws a
 * NullPointerException naming the first one not found. It then stores the root a second time as
 * constraintLayout, so rootView and constraintLayout are the same object.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bn.easypicker.R;

public final class LayoutImageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ConstraintLayout constraintLayout;

    /**
     * When created by bind, rootView and constraintLayout are the same instance; the other two
     * arguments are children of it.
     */
    public LayoutImageItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
                                  @NonNull FrameLayout frameLayout,
                                  @NonNull ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.constraintLayout = constraintLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutImageItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so the caller attaches getRoot().
        return bind(inflater.inflate(R.layout.layout_image_item, null, false));
    }

    @NonNull
    public static LayoutImageItemBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one ends up in the exception.
        int id;
        missingId:
        {
            // The field is called imageView, but the id searched is item_image, which is the name
            // that appears in the error if it is missing.
            id = R.id.item_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // If item_image is found but frame_layout is not, id now holds frame_layout and the
            // message names it.
            id = R.id.frame_layout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // The root is cast again instead of being looked up by id, which is why this field
            // needs no null check.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            return new LayoutImageItemBinding((ConstraintLayout) rootView, imageView, frameLayout,
                    constraintLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
