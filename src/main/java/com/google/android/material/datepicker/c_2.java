package com.google.android.material.datepicker;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import frames.FrameLineBinding;
import pink.left.l_clock.R;
import util.ViewFinder;

/**
 * The app's own view binding of the two text clock layouts (it only shares the library's package).
 * The single-letter slots hold different views per layout, and callers cast them:
 * <ul>
 * <li>Text clock, time_text_clock, via e(inflater) or b(view): h RelativeLayout content, g clock,
 * e date, f lunar date, i weekday (TextViews), d_4 FrameLineBinding.</li>
 * <li>Word clock, time_word_clock, via d(inflater) or a(view): c date line, f "It's", e hour word,
 * g minute word, h ones word (TextViews), d_4 FrameLineBinding.</li>
 * </ul>
 */
public final class c_2 {
  @NonNull
  private final RelativeLayout rootView;

  public final Object c;

  @NonNull
  public final Object d_4;

  @NonNull
  public final Object e;

  @NonNull
  public final Object f;

  @NonNull
  public final Object g;

  @NonNull
  public final Object h;

  public final Object i;

  private c_2(@NonNull RelativeLayout rootView, Object c, @NonNull Object d_4, @NonNull Object e,
      @NonNull Object f, @NonNull Object g, @NonNull Object h, Object i) {
    this.rootView = rootView;
    this.c = c;
    this.d_4 = d_4;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
    this.i = i;
  }

  /** The layout root. */
  @NonNull
  public RelativeLayout c() {
    return rootView;
  }

  /** Inflates the text clock detached. */
  @NonNull
  public static c_2 e(@NonNull LayoutInflater inflater) {
    return b(inflater.inflate(R.layout.time_text_clock, null, false));
  }

  /** Inflates the word clock detached. */
  @NonNull
  public static c_2 d(@NonNull LayoutInflater inflater) {
    return a(inflater.inflate(R.layout.time_word_clock, null, false));
  }

  /** Binds a text clock layout. */
  @NonNull
  public static c_2 b(@NonNull View rootView) {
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

      return new c_2((RelativeLayout) rootView, null, FrameLineBinding.bind(frameLine), date,
          lunar, time, container, week);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** Binds a word clock layout. */
  @NonNull
  public static c_2 a(@NonNull View rootView) {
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

      return new c_2((RelativeLayout) rootView, date, FrameLineBinding.bind(frameLine), hour, its,
          minute, ones, null);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
