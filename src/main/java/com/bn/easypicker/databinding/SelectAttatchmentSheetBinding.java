/*
 * Binds a sheet layout whose root is a LinearLayoutCompat. The root must contain two icons, two
 * LinearLayoutCompat containers and two text views. bind checks the six ids in order and throws a
 * NullPointerException naming the first one absent. Only the root view is passed to the binding.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bn.easypicker.R;

public final class SelectAttatchmentSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    public SelectAttatchmentSheetBinding(@NonNull LinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectAttatchmentSheetBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, so attaching getRoot() is up to the caller.
        return bind(inflater.inflate(R.layout.select_attatchment_sheet, null, false));
    }

    @NonNull
    public static SelectAttatchmentSheetBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one ends up in the exception.
        int id;
        missingId:
        {
            // The camera icon is checked first, so a layout lacking every child reports cam_icon.
            id = R.id.cam_icon;
            AppCompatImageView camIcon = ViewBindings.findChildViewById(rootView, id);
            if (camIcon == null) {
                break missingId;
            }

            id = R.id.gallery_icon;
            AppCompatImageView galleryIcon = ViewBindings.findChildViewById(rootView, id);
            if (galleryIcon == null) {
                break missingId;
            }

            id = R.id.gallery_layout;
            LinearLayoutCompat galleryLayout = ViewBindings.findChildViewById(rootView, id);
            if (galleryLayout == null) {
                break missingId;
            }

            id = R.id.photo_layout;
            LinearLayoutCompat photoLayout = ViewBindings.findChildViewById(rootView, id);
            if (photoLayout == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root that is not a LinearLayoutCompat
            // throws ClassCastException after the first four children are found and before
            // txt_gallery and txt_photo are checked.
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) rootView;
            id = R.id.txt_gallery;
            AppCompatTextView txtGallery = ViewBindings.findChildViewById(rootView, id);
            if (txtGallery == null) {
                break missingId;
            }

            id = R.id.txt_photo;
            AppCompatTextView txtPhoto = ViewBindings.findChildViewById(rootView, id);
            if (txtPhoto == null) {
                break missingId;
            }

            // The constructor receives the already cast root, the same object as rootView.
            return new SelectAttatchmentSheetBinding(linearLayoutCompat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
