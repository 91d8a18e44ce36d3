/*
 * Binds the waiting-to-start-chat fragment's view tree, exposing two gradient buttons, the status
 * text, four container layouts, the description text and the user-info view. bind looks up sixteen
 * children by id, one after another, and throws on the first that is missing, so the binding
 * exists only when all sixteen are present. When every lookup succeeds, it builds the binding
 * through the constructor and then sets progressBar and lottieThirdButton, the only two fields
 * that are not final. Both inflate methods route their freshly inflated root through bind, and
 * getRoot returns the root as a ConstraintLayout.
 */
package us.renlavex.stranger.databinding;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import us.renlavex.stranger.R;

import us.renlavex.stranger.presentation.ui.customview.GradientButton;
import us.renlavex.stranger.presentation.ui.customview.GradientTextView;
import us.renlavex.stranger.presentation.ui.customview.UserInfoView;

public final class FragmentWaitingStartChatBinding implements ViewBinding {
  public final GradientButton button;

  public final ConstraintLayout rootView;

  public final LinearLayout layoutNotification;

  public final GradientTextView descriptionView;

  public final ConstraintLayout layoutDefault;

  public final ConstraintLayout layoutFound;

  public final ConstraintLayout layoutWaiting;

  public final GradientButton rejectButton;

  public final AppCompatTextView statusText;

  public final UserInfoView userInfoView;

  /** The spinner inside layoutWaiting, shown while a room is being found. */
  public View progressBar;

  /** The accept button of a found stranger. */
  public LottieAnimationView lottieThirdButton;

  /**
   * The constructor fills only the final fields; progressBar and lottieThirdButton stay null until
   * they are assigned afterwards, which bind does before returning.
   */
  public FragmentWaitingStartChatBinding(ConstraintLayout rootView, GradientButton button,
      AppCompatTextView statusText, GradientButton rejectButton, ConstraintLayout layoutDefault,
      ConstraintLayout layoutFound, LinearLayout layoutNotification, ConstraintLayout layoutWaiting,
      GradientTextView descriptionView, UserInfoView userInfoView) {
    this.rootView = rootView;
    this.button = button;
    this.statusText = statusText;
    this.rejectButton = rejectButton;
    this.layoutDefault = layoutDefault;
    this.layoutFound = layoutFound;
    this.layoutNotification = layoutNotification;
    this.layoutWaiting = layoutWaiting;
    this.descriptionView = descriptionView;
    this.userInfoView = userInfoView;
  }

  public static FragmentWaitingStartChatBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361928;
      // Lookups run in this order, so when several views are missing the reported id is the first
      // one in this sequence.
      GradientButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131361931;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131361941;
      GradientButton rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = 2131362162;
      ConstraintLayout layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = 2131362164;
      ConstraintLayout layoutFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutFound == null) {
        break missingId;
      }

      id = 2131362169;
      LinearLayout layoutNotification = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotification == null) {
        break missingId;
      }

      id = 2131362178;
      ConstraintLayout layoutWaiting = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaiting == null) {
        break missingId;
      }

      id = 2131362203;
      // The view found here is stored only after construction, on the lottieThirdButton field.
      LottieAnimationView lottieThirdButton = ViewBindings.findChildViewById(rootView, id);
      if (lottieThirdButton == null) {
        break missingId;
      }

      // This text view and the next are required for bind to succeed, but neither is handed to the
      // binding.
      id = 2131362526;
      AppCompatTextView tvAdditionalLeaveText = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalLeaveText == null) {
        break missingId;
      }

      id = 2131362527;
      GradientTextView tvAdditionalLeaveTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionalLeaveTitle == null) {
        break missingId;
      }

      id = 2131362539;
      // The view found here becomes the descriptionView field, since it is passed to the
      // constructor in that parameter's position.
      GradientTextView tvDescriptionStanger = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionStanger == null) {
        break missingId;
      }

      // Like the two leave-text views above, this view and the two after it must exist, but they
      // are not passed to the constructor.
      id = 2131362557;
      AppCompatTextView tvNewStrangerReceived = ViewBindings.findChildViewById(rootView, id);
      if (tvNewStrangerReceived == null) {
        break missingId;
      }

      id = 2131362558;
      AppCompatTextView tvStrangerDisconnected = ViewBindings.findChildViewById(rootView, id);
      if (tvStrangerDisconnected == null) {
        break missingId;
      }

      id = 2131362559;
      GradientTextView tvStrangerDisconnectedTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvStrangerDisconnectedTwo == null) {
        break missingId;
      }

      id = 2131362587;
      UserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      // This is the only id here taken from the R class rather than written as a number. Because
      // the lookup is typed as plain View, a view of any type with this id satisfies it. Being the
      // last check, a missing progressBar is reported only when every other view is present.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all sixteen lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      FragmentWaitingStartChatBinding binding = new FragmentWaitingStartChatBinding(
          (ConstraintLayout) rootView, button, statusText,
          rejectButton, layoutDefault, layoutFound, layoutNotification, layoutWaiting, tvDescriptionStanger,
          userInfoView);
      // These two fields are assigned here because the constructor has no parameters for them;
      // without these lines, the returned binding would hold null in both.
      binding.progressBar = progressBar;
      binding.lottieThirdButton = lottieThirdButton;
      return binding;
    }
    // The id still holds the value of the check that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static FragmentWaitingStartChatBinding inflate(LayoutInflater inflater) {
    // With no parent, the root receives no layout params from its layout attributes until some
    // caller adds it to a container.
    return bind(inflater.inflate(2131558463, null, false));
  }

  public static FragmentWaitingStartChatBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build suitable layout params; the root is added to it solely when
    // attachToParent is true, and a null parent with true throws NullPointerException at addView.
    View root = inflater.inflate(2131558463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
