/*
 * Inflates one layout resource and collects references to its child views into a single immutable
 * holder, so callers reach each widget through a field instead of repeated lookups. The static
 * inflate method looks up every required ID in a fixed order inside a labeled block. The first
 * lookup that returns null breaks out, and the ID last written to id is turned into a resource
 * name for the exception message. Only when every lookup succeeds is the constructor called, and
 * it keeps a subset of the found views as final fields. The returned root is not attached to any
 * parent.
 */
package app.clock.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pink.left.l_clock.R;
import util.ViewFinder;
import frames.FrameLineBinding;

public final class NintendoSwitchBinding {
   /**
    * Holds the same object as nsRootView, because inflate passes the inflated root for both
    * constructor arguments.
    */
   @NonNull
   public final RelativeLayout rootView;

   @NonNull
   public final ImageView buttonQuit;

   @NonNull
   public final TextView daysPlayed;

   @NonNull
   public final TextView daysPlayedVsLast;

   @NonNull
   public final TextView firstGameDaysPlayed;

   @NonNull
   public final ImageView firstGameImage;

   @NonNull
   public final TextView firstGameName;

   @NonNull
   public final RelativeLayout firstGameView;

   /**
    * Stores the FrameLineBinding built from the frame_line view, not the view itself, so the
    * line's children are reached through that binding.
    */
   @NonNull
   public final FrameLineBinding frameLine;

   @NonNull
   public final LinearLayout leftView;

   @NonNull
   public final TextView month;

   @NonNull
   public final LinearLayout monthChoose;

   @NonNull
   public final LinearLayout mostPlayedDaysView;

   /**
    * Same instance as rootView: two names for the cast root of the inflated layout.
    */
   @NonNull
   public final RelativeLayout nsRootView;

   @NonNull
   public final LinearLayout nsView2;

   @NonNull
   public final TextView secondGameDaysPlayed;

   @NonNull
   public final ImageView secondGameImage;

   @NonNull
   public final TextView secondGameName;

   @NonNull
   public final LinearLayout seconeAndThirdView;

   @NonNull
   public final TextView thirdGameDays;

   @NonNull
   public final ImageView thirdGameImage;

   @NonNull
   public final TextView thirdGameName;

   @NonNull
   public final RelativeLayout thirdGameView;

   @NonNull
   public final TextView timePlayVsLast;

   @NonNull
   public final TextView timePlayedHr;

   @NonNull
   public final TextView timePlayedMin;

  // Some of the views passed in are only required to exist and are not kept.
  public NintendoSwitchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buttonQuit,
      @NonNull TextView daysPlayed, @NonNull TextView daysPlayedVsLast, @NonNull TextView firstDays,
      @NonNull TextView firstGameDaysPlayed, @NonNull ImageView firstGameImage,
      @NonNull TextView firstGameName, @NonNull RelativeLayout firstGameView,
      @NonNull TextView firstP, @NonNull FrameLineBinding frameLine,
      @NonNull LinearLayout leftView, @NonNull TextView month, @NonNull LinearLayout monthChoose,
      @NonNull LinearLayout mostPlayedDaysView, @NonNull LinearLayout nsPlayedtimeView,
      @NonNull RelativeLayout nsRootView, @NonNull LinearLayout nsView2,
      @NonNull TextView secondDays, @NonNull TextView secondGameDaysPlayed,
      @NonNull ImageView secondGameImage, @NonNull TextView secondGameName,
      @NonNull TextView secondP, @NonNull LinearLayout seconeAndThirdView,
      @NonNull TextView thirdDays, @NonNull TextView thirdGameDays,
      @NonNull ImageView thirdGameImage, @NonNull TextView thirdGameName,
      @NonNull RelativeLayout thirdGameView, @NonNull TextView thirdP,
      @NonNull TextView timePlayVsLast, @NonNull TextView timePlayedHr,
      @NonNull TextView timePlayedMin, @NonNull LinearLayout timePlayedView,
      @NonNull RelativeLayout timePlayedViewDown, @NonNull RelativeLayout timePlayedViewUp) {
    // Only views with a matching field are stored. firstDays, firstP, secondDays, secondP,
    // thirdDays, thirdP, nsPlayedtimeView, timePlayedView, timePlayedViewDown and timePlayedViewUp
    // were only checked for presence by inflate and are dropped here.
    this.rootView = rootView;
    this.buttonQuit = buttonQuit;
    this.daysPlayed = daysPlayed;
    this.daysPlayedVsLast = daysPlayedVsLast;
    this.firstGameDaysPlayed = firstGameDaysPlayed;
    this.firstGameImage = firstGameImage;
    this.firstGameName = firstGameName;
    this.firstGameView = firstGameView;
    this.frameLine = frameLine;
    this.leftView = leftView;
    this.month = month;
    this.monthChoose = monthChoose;
    this.mostPlayedDaysView = mostPlayedDaysView;
    this.nsRootView = nsRootView;
    this.nsView2 = nsView2;
    this.secondGameDaysPlayed = secondGameDaysPlayed;
    this.secondGameImage = secondGameImage;
    this.secondGameName = secondGameName;
    this.seconeAndThirdView = seconeAndThirdView;
    this.thirdGameDays = thirdGameDays;
    this.thirdGameImage = thirdGameImage;
    this.thirdGameName = thirdGameName;
    this.thirdGameView = thirdGameView;
    this.timePlayVsLast = timePlayVsLast;
    this.timePlayedHr = timePlayedHr;
    this.timePlayedMin = timePlayedMin;
  }

  /**
   * Returns the inflated root, which is the same object held in nsRootView; callers add this view
   * to a parent or window to show the layout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NintendoSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the layout's root view unattached, and layout
    // parameters declared on the root element take effect only once a caller adds it to a parent.
    View rootView = inflater.inflate(R.layout.nintendo_switch, null, false);
    // id always holds the resource ID of the lookup in progress, so after a break it names exactly
    // the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below it. Control
    // never falls off the block's end, because the block finishes with a return.
    missingId: {
      id = R.id.button_quit;
      // A null result means the ID is absent from the layout. The cast also assumes the view is an
      // ImageView, so a different widget type under this ID throws ClassCastException instead of
      // the missing-view exception.
      ImageView buttonQuit = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (buttonQuit == null) {
        break missingId;
      }

      id = R.id.days_played;
      TextView daysPlayed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (daysPlayed == null) {
        break missingId;
      }

      id = R.id.days_played_vs_last;
      TextView daysPlayedVsLast = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (daysPlayedVsLast == null) {
        break missingId;
      }

      id = R.id.first_days;
      TextView firstDays = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (firstDays == null) {
        break missingId;
      }

      id = R.id.first_game_days_played;
      TextView firstGameDaysPlayed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (firstGameDaysPlayed == null) {
        break missingId;
      }

      id = R.id.first_game_image;
      ImageView firstGameImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (firstGameImage == null) {
        break missingId;
      }

      id = R.id.first_game_name;
      TextView firstGameName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (firstGameName == null) {
        break missingId;
      }

      id = R.id.first_game_view;
      RelativeLayout firstGameView = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (firstGameView == null) {
        break missingId;
      }

      id = R.id.first_p;
      TextView firstP = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (firstP == null) {
        break missingId;
      }

      id = R.id.frame_line;
      // Looked up as a plain View because it is wrapped into a FrameLineBinding next rather than
      // cast to a widget type.
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }
      // Binding happens only after the null check, so FrameLineBinding.bind never receives a
      // missing view.
      FrameLineBinding binding_frameLine = FrameLineBinding.bind(frameLine);

      id = R.id.left_view;
      LinearLayout leftView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (leftView == null) {
        break missingId;
      }

      id = R.id.month;
      TextView month = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.month_choose;
      LinearLayout monthChoose = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (monthChoose == null) {
        break missingId;
      }

      id = R.id.most_played_days_view;
      LinearLayout mostPlayedDaysView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (mostPlayedDaysView == null) {
        break missingId;
      }

      // This view has no field. It is looked up only so that inflate fails if the layout lacks it.
      id = R.id.ns_playedtime_view;
      LinearLayout nsPlayedtimeView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (nsPlayedtimeView == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast sits outside any null check: if the layout's root
      // element is not a RelativeLayout, a ClassCastException is thrown here instead of the
      // missing-view exception.
      RelativeLayout nsRootView = (RelativeLayout) rootView;

      id = R.id.ns_view2;
      LinearLayout nsView2 = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (nsView2 == null) {
        break missingId;
      }

      id = R.id.second_days;
      TextView secondDays = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (secondDays == null) {
        break missingId;
      }

      id = R.id.second_game_days_played;
      TextView secondGameDaysPlayed = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (secondGameDaysPlayed == null) {
        break missingId;
      }

      id = R.id.second_game_image;
      ImageView secondGameImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (secondGameImage == null) {
        break missingId;
      }

      id = R.id.second_game_name;
      TextView secondGameName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (secondGameName == null) {
        break missingId;
      }

      id = R.id.second_p;
      TextView secondP = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (secondP == null) {
        break missingId;
      }

      id = R.id.secone_and_third_view;
      LinearLayout seconeAndThirdView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (seconeAndThirdView == null) {
        break missingId;
      }

      id = R.id.third_days;
      TextView thirdDays = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdDays == null) {
        break missingId;
      }

      id = R.id.third_game_days;
      TextView thirdGameDays = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdGameDays == null) {
        break missingId;
      }

      id = R.id.third_game_image;
      ImageView thirdGameImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thirdGameImage == null) {
        break missingId;
      }

      id = R.id.third_game_name;
      TextView thirdGameName = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdGameName == null) {
        break missingId;
      }

      id = R.id.third_game_view;
      RelativeLayout thirdGameView = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (thirdGameView == null) {
        break missingId;
      }

      id = R.id.third_p;
      TextView thirdP = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (thirdP == null) {
        break missingId;
      }

      id = R.id.time_play_vs_last;
      TextView timePlayVsLast = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timePlayVsLast == null) {
        break missingId;
      }

      id = R.id.time_played_hr;
      TextView timePlayedHr = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timePlayedHr == null) {
        break missingId;
      }

      id = R.id.time_played_min;
      TextView timePlayedMin = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timePlayedMin == null) {
        break missingId;
      }

      id = R.id.time_played_view;
      LinearLayout timePlayedView = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (timePlayedView == null) {
        break missingId;
      }

      id = R.id.time_played_view_down;
      RelativeLayout timePlayedViewDown = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (timePlayedViewDown == null) {
        break missingId;
      }

      id = R.id.time_played_view_up;
      RelativeLayout timePlayedViewUp = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (timePlayedViewUp == null) {
        break missingId;
      }

      // nsRootView is passed twice, once as rootView and once as nsRootView, and binding_frameLine
      // takes the place of the raw frame_line view. Argument order must match the constructor's
      // parameter list exactly, because many neighbouring parameters share a type and would still
      // compile if swapped.
      return new NintendoSwitchBinding(nsRootView, buttonQuit, daysPlayed,
          daysPlayedVsLast, firstDays, firstGameDaysPlayed, firstGameImage, firstGameName,
          firstGameView, firstP, binding_frameLine, leftView, month, monthChoose,
          mostPlayedDaysView, nsPlayedtimeView, nsRootView, nsView2, secondDays,
          secondGameDaysPlayed, secondGameImage, secondGameName, secondP, seconeAndThirdView,
          thirdDays, thirdGameDays, thirdGameImage, thirdGameName, thirdGameView, thirdP,
          timePlayVsLast, timePlayedHr, timePlayedMin, timePlayedView, timePlayedViewDown,
          timePlayedViewUp);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry form, so a message ends in, for example, id/days_played.
    String missingId = rootView.getResources().getResourceName(id);
    // Lookups run in the order above, so if both button_quit and month are missing, only
    // button_quit is reported; once it is added, the next run reports month.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
