/*
 * Checks that a permission request layout holds a content container, an icon, a message text,
 * request and deny buttons and a cancel text. It then wraps the layout's RelativeLayout root.
 * inflate creates the tree from the layout resource and passes it to bind. bind looks up the six
 * ids in a fixed order and throws a NullPointerException naming the first one absent. The binding
 * keeps only the root view.
 */
package com.bn.easypicker.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bn.easypicker.R;

public final class ActivityRequestGenericPermissionBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Only the root is passed in; the six children found in bind are checked for presence but not
     * handed to the binding.
     */
    public ActivityRequestGenericPermissionBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRequestGenericPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout is inflated without a parent, so attaching getRoot() is left to the caller.
        return bind(inflater.inflate(R.layout.activity_request_generic_permission, null, false));
    }

    @NonNull
    public static ActivityRequestGenericPermissionBinding bind(@NonNull View rootView) {
        // Required child views are looked up in turn; the first missing one ends up in the exception.
        int id;
        missingId:
        {
            // The lookup order decides which id is reported: if both icon and txt_cancel are
            // missing, the message names icon, because the search stops at the first null.
            id = R.id.content_view;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.icon;
            AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.txt_message;
            AppCompatTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtMessage == null) {
                break missingId;
            }

            id = R.id.btn_request_permission;
            AppCompatButton btnRequestPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnRequestPermission == null) {
                break missingId;
            }

            id = R.id.btn_deny_permission;
            AppCompatButton btnDenyPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnDenyPermission == null) {
                break missingId;
            }

            id = R.id.txt_cancel;
            AppCompatTextView txtCancel = ViewBindings.findChildViewById(rootView, id);
            if (txtCancel == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout; another root type throws
            // ClassCastException here.
            return new ActivityRequestGenericPermissionBinding((RelativeLayout) rootView
            );
        }
        // getResourceName turns the int id into its full package:type/entry name for the message;
        // it can itself throw if the id is not found in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
