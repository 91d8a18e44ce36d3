/*
 * Gives typed access to a gallery screen layout with a ConstraintLayout root, a nested toolbar
 * binding and a RecyclerView list. inflate builds the view tree from the layout resource and
 * passes it to bind. bind finds each required child by id and fails with a NullPointerException
 * that names the first id it could not find. On success, the three views are stored in final
 * fields.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bn.easypicker.R;

public final class ActivityGalleryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LayoutGalleryPickerToolbarBinding pickerToolbarBinding;

    @NonNull
    public final RecyclerView galleryList;

    public ActivityGalleryBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull LayoutGalleryPickerToolbarBinding pickerToolbarBinding,
                                  @NonNull RecyclerView galleryList) {
        this.rootView = rootView;
        this.pickerToolbarBinding = pickerToolbarBinding;
        this.galleryList = galleryList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGalleryBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent and attachToRoot false, so the caller attaches
        // getRoot() to the window or a container itself.
        return bind(inflater.inflate(R.layout.activity_gallery, null, false));
    }

    @NonNull
    public static ActivityGalleryBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one ends up in the exception.
        int id;
        missingId:
        {
            id = R.id.picker_toolbar_binding;
            View pickerToolbarBinding = ViewBindings.findChildViewById(rootView, id);
            if (pickerToolbarBinding == null) {
                break missingId;
            }
            // The toolbar child is bound through its own binding, so a button missing inside it
            // throws from that bind before gallery_list is checked.
            LayoutGalleryPickerToolbarBinding binding_pickerToolbarBinding = LayoutGalleryPickerToolbarBinding.bind(pickerToolbarBinding);

            id = R.id.gallery_list;
            RecyclerView galleryList = ViewBindings.findChildViewById(rootView, id);
            if (galleryList == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type fails
            // with ClassCastException instead of the missing-view message.
            return new ActivityGalleryBinding((ConstraintLayout) rootView, binding_pickerToolbarBinding,
                    galleryList);
        }
        // This is reached only through a break, with id still holding the last id tried: if the
        // toolbar exists but the list does not, the message names gallery_list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
