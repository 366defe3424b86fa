/*
 * Inflates either the tomato card or the year progress card without attaching it, finds its
 * required child views by id and stores them in one binding: a wrapped frame line plus four
 * generic View slots. Both factories use a labelled block: id is updated before each lookup, a
 * null result breaks past the constructor call, and the code after the block throws
 * NullPointerException naming that id.
 */
package panels;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caverock.androidsvg.SVGImageView;

import frames.FrameLineBinding;
import pink.left.l_clock.R;
import util.ViewFinder;

/**
 * View binding of the tomato and year progress cards. The views fill the slots by factory, and
 * callers cast them:
 * <ul>
 * <li>inflate() (tomato_card): primaryView SVGImageView start/stop icon, secondaryView TextView
 * state, tertiaryView TextView time, progressBar RelativeLayout card content.</li>
 * <li>inflateProgress() (year_progress_card): primaryView TextView year, secondaryView TextView
 * percent, progressBar ProgressBar, tertiaryView RelativeLayout card content.</li>
 * </ul>
 */
public final class CardBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both factories build this with FrameLineBinding.bind on the layout's frame_line view, so its
   * frame is that RelativeLayout and its content and label are null.
   */
  @NonNull
  public final FrameLineBinding frameLine;

  @NonNull
  public final View primaryView;

  @NonNull
  public final View secondaryView;

  @NonNull
  public final View tertiaryView;

  /**
   * The tomato card has no progress bar: inflate puts its content RelativeLayout in this slot.
   * Casting it to ProgressBar is only valid after inflateProgress.
   */
  @NonNull
  public final View progressBar;

  private CardBinding(@NonNull RelativeLayout rootView, @NonNull FrameLineBinding frameLine,
      @NonNull View primaryView, @NonNull View secondaryView, @NonNull View tertiaryView,
      @NonNull View progressBar) {
    this.rootView = rootView;
    this.frameLine = frameLine;
    this.primaryView = primaryView;
    this.secondaryView = secondaryView;
    this.tertiaryView = tertiaryView;
    this.progressBar = progressBar;
  }

  /** Detached like both factories; the caller adds getRoot() to a container. */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** The tomato timer card. */
  @NonNull
  public static CardBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.tomato_card, null, false);
    int id;
    missingId: {
      // Lookups run in the order container, icon, state, time, frame line, so when several views
      // are missing, only the first one is named.
      id = R.id.tomato_container;
      // A view that exists under this id but has a different type throws ClassCastException
      // instead of the missing-view exception.
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.tomato_icon;
      SVGImageView icon = (SVGImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tomato_state;
      TextView state = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tomato_time;
      TextView time = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      // container is passed last, so it lands in the progressBar slot; icon, state and time fill
      // primaryView, secondaryView and tertiaryView.
      return new CardBinding((RelativeLayout) rootView, FrameLineBinding.bind(frameLine),
          icon, state, time, container);
    }
    // getResourceName gives the full package:type/entry name of the id the failed lookup left in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The year progress card. */
  @NonNull
  public static CardBinding inflateProgress(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.year_progress_card, null, false);
    int id;
    missingId: {
      id = R.id.year_progress_container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.year_progress_year;
      TextView year = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.year_progress_percent;
      TextView percent = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.year_progress_bar;
      ProgressBar bar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      // Here container fills tertiaryView and bar fills progressBar, the reverse of where inflate
      // puts its container.
      return new CardBinding((RelativeLayout) rootView, FrameLineBinding.bind(frameLine),
          year, percent, container, bar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
