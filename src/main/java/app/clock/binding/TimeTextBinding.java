package app.clock.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import frames.FrameLineBinding;
import pink.left.l_clock.R;
import util.ViewFinder;

/**
 * The view binding of the two text clock layouts. The single-letter slots hold different views
 * per layout, and callers cast them:
 * <ul>
 * <li>Text clock, time_text_clock, via inflateTextClock or bindTextClock: h RelativeLayout content,
 * g clock, e date, f lunar date, i weekday (TextViews), frameLine FrameLineBinding.</li>
 * <li>Word clock, time_word_clock, via inflateWordClock or bindWordClock: c date line, f "It's",
 * e hour word, g minute word, h ones word (TextViews), frameLine FrameLineBinding.</li>
 * </ul>
 */
public final class TimeTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  public final Object c;

  @NonNull
  public final Object frameLine;

  @NonNull
  public final Object e;

  @NonNull
  public final Object f;

  @NonNull
  public final Object g;

  @NonNull
  public final Object h;

  public final Object i;

  private TimeTextBinding(@NonNull RelativeLayout rootView, Object c, @NonNull Object frameLine,
      @NonNull Object e, @NonNull Object f, @NonNull Object g, @NonNull Object h, Object i) {
    this.rootView = rootView;
    this.c = c;
    this.frameLine = frameLine;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  /** The layout root. */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Inflates the text clock detached. */
  @NonNull
  public static TimeTextBinding inflateTextClock(@NonNull LayoutInflater inflater) {
    return bindTextClock(inflater.inflate(R.layout.time_text_clock, null, false));
  }

  /** Inflates the word clock detached. */
  @NonNull
  public static TimeTextBinding inflateWordClock(@NonNull LayoutInflater inflater) {
    return bindWordClock(inflater.inflate(R.layout.time_word_clock, null, false));
  }

  /** Binds a text clock layout. */
  @NonNull
  public static TimeTextBinding bindTextClock(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_clock_container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text_clock_time;
      TextView time = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.text_clock_date;
      TextView date = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.text_clock_lunar;
      TextView lunar = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (lunar == null) {
        break missingId;
      }

      id = R.id.text_clock_week;
      TextView week = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      return new TimeTextBinding((RelativeLayout) rootView, null, FrameLineBinding.bind(frameLine),
          date, lunar, time, container, week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binds a word clock layout. */
  @NonNull
  public static TimeTextBinding bindWordClock(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.word_clock_date;
      TextView date = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.word_clock_its;
      TextView its = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (its == null) {
        break missingId;
      }

      id = R.id.word_clock_hour;
      TextView hour = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.word_clock_minute;
      TextView minute = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (minute == null) {
        break missingId;
      }

      id = R.id.word_clock_ones;
      TextView ones = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (ones == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      return new TimeTextBinding((RelativeLayout) rootView, date, FrameLineBinding.bind(frameLine),
          hour, its, minute, ones, null);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
