/*
 * Binds a dialog layout with a CardView root. The root must contain a ViewPager, a
 * ConstraintLayout, a TabLayout and three text views with ids permission_text_0 to
 * permission_text_2. bind checks the six ids in that order and throws a NullPointerException
 * naming the first one absent. On success only the CardView root is stored.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bn.easypicker.R;
import com.google.android.material.tabs.TabLayout;

public final class MediaPermissionDialogBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * Only the root is kept; the pager, tab indicator and text views are checked in bind but not
     * passed here.
     */
    public MediaPermissionDialogBinding(@NonNull CardView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static MediaPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated with no parent, leaving attachment to the caller.
        return bind(inflater.inflate(R.layout.media_permission_dialog, null, false));
    }

    @NonNull
    public static MediaPermissionDialogBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one ends up in the exception.
        int id;
        missingId:
        {
            id = R.id.image_slider;
            ViewPager imageSlider = ViewBindings.findChildViewById(rootView, id);
            if (imageSlider == null) {
                break missingId;
            }

            id = R.id.bottom_sheet;
            ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.indicator;
            TabLayout indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            // The three text ids are checked in numeric order: with permission_text_1 missing, the
            // message names it even if permission_text_2 is also missing.
            id = R.id.permission_text_0;
            AppCompatTextView permissionText0 = ViewBindings.findChildViewById(rootView, id);
            if (permissionText0 == null) {
                break missingId;
            }

            id = R.id.permission_text_1;
            AppCompatTextView permissionText1 = ViewBindings.findChildViewById(rootView, id);
            if (permissionText1 == null) {
                break missingId;
            }

            id = R.id.permission_text_2;
            AppCompatTextView permissionText2 = ViewBindings.findChildViewById(rootView, id);
            if (permissionText2 == null) {
                break missingId;
            }

            // The layout root must be a CardView, or this cast throws ClassCastException after all
            // six children were found.
            return new MediaPermissionDialogBinding((CardView) rootView);
        }
        // id holds the last id assigned before the break, which is the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
