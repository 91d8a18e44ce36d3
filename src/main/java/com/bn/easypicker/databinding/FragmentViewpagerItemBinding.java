/*
 * Wraps a layout whose root is a CardView and requires an image_view child before returning. bind
 * throws a NullPointerException with the child's resource name when that child is absent. Only the
 * CardView root is kept.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.bn.easypicker.R;

public final class FragmentViewpagerItemBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    public FragmentViewpagerItemBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so the caller must attach getRoot().
        return bind(inflater.inflate(R.layout.fragment_viewpager_item, null, false));
    }

    @NonNull
    public static FragmentViewpagerItemBinding bind(@NonNull View rootView) {
        // The required child view is looked up; if missing, its id ends up in the exception.
        int id;
        missingId:
        {
            id = R.id.image_view;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a CardView or this cast throws; the image view found above is
            // checked but not stored.
            return new FragmentViewpagerItemBinding((CardView) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
