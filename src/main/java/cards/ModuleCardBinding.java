/*
 * Inflates one of three module card layouts without attaching it, finds its required child views
 * by id and packs them into a binding with four generic slots. Each factory uses the same labelled
 * block: id is set before each lookup, and a null result breaks out to a shared throw that names
 * that id. The lookups run in a fixed order, so when several views are missing, only the first one
 * is reported.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caverock.androidsvg.SVGImageView;

import frames.FrameLineBinding;
import pink.left.l_clock.R;
import util.ViewFinder;

/**
 * View binding of the three module card layouts. The slots hold different views per factory, and
 * callers cast them:
 * <ul>
 * <li>inflate() (module_card, icon and number): container RelativeLayout, iconView SVGImageView,
 * valueView TextView, frameLine FrameLineBinding.</li>
 * <li>inflateAlt() (module_card_alt, description above a day count): frameLine RelativeLayout
 * (the card content), iconView TextView description, valueView TextView days, container
 * FrameLineBinding.</li>
 * <li>inflateWide() (module_card_weather): container RelativeLayout, iconView TextView weather
 * text, valueView ImageView weather icon, frameLine FrameLineBinding.</li>
 * </ul>
 */
public final class ModuleCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Object because inflateAlt stores a FrameLineBinding here, while the other two
   * factories store a RelativeLayout.
   */
  @NonNull
  public final Object container;

  /**
   * A FrameLineBinding for inflate and inflateWide, and the card content RelativeLayout for
   * inflateAlt.
   */
  @NonNull
  public final Object frameLine;

  /**
   * Callers must cast this slot and valueView to the types their factory stored; a cast that does
   * not match throws ClassCastException.
   */
  @NonNull
  public final View iconView;

  @NonNull
  public final View valueView;

  private ModuleCardBinding(@NonNull RelativeLayout rootView, @NonNull Object container,
      @NonNull Object frameLine, @NonNull View iconView, @NonNull View valueView) {
    this.rootView = rootView;
    this.container = container;
    this.frameLine = frameLine;
    this.iconView = iconView;
    this.valueView = valueView;
  }

  /** Detached like every factory here; the caller adds getRoot() to a container. */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleCardBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.module_card, null, false);
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The block can end only by its final return or by a break, so reaching the code after it
    // always means one lookup found nothing.
    missingId: {
      id = R.id.card_container;
      // The cast applies to whatever view has that id; a view of a different type throws
      // ClassCastException, not the missing-view exception.
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.card_icon;
      SVGImageView icon = (SVGImageView) ViewFinder.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.card_value;
      TextView value = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.frame_line;
      // Kept as a plain View; FrameLineBinding.bind then casts it to RelativeLayout.
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's order: root, container, frameLine, then icon as
      // iconView and value as valueView.
      return new ModuleCardBinding((RelativeLayout) rootView, container,
          FrameLineBinding.bind(frameLine), icon, value);
    }
    // Resources.getResourceName returns the full package:type/entry name, so the message
    // identifies the missing view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModuleCardBinding inflateAlt(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.module_card_alt, null, false);
    int id;
    missingId: {
      id = R.id.alt_container;
      // The card content, which the return below stores in the frameLine slot.
      RelativeLayout content = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.alt_description;
      TextView description = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.alt_days;
      TextView days = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      // The slots are crossed in this layout: container carries the frame line and frameLine the
      // card content.
      return new ModuleCardBinding((RelativeLayout) rootView, FrameLineBinding.bind(frameLine),
          content, description, days);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ModuleCardBinding inflateWide(@NonNull LayoutInflater inflater) {
    // Same checks as inflate, but the type roles are swapped: iconView gets the weather TextView
    // and valueView the weather ImageView.
    View rootView = inflater.inflate(R.layout.module_card_weather, null, false);
    int id;
    missingId: {
      id = R.id.weather_container;
      RelativeLayout container = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.weather_text;
      TextView weatherText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      // weatherText fills iconView and weatherIcon fills valueView, following the constructor's
      // parameter order.
      return new ModuleCardBinding((RelativeLayout) rootView, container,
          FrameLineBinding.bind(frameLine), weatherText, weatherIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
