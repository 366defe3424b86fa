package frames;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import pink.left.l_clock.R;
import util.ViewFinder;

/**
 * View binding shared by two layouts. bind() wraps the frame_line layout, the outline drawn around
 * a card: frame is then that layout's RelativeLayout root. inflate() builds the emoticon card:
 * frame is then the card's own nested frame_line binding, content its container and label its
 * text. Callers cast frame to the type that matches the factory they used.
 */
public final class FrameLineBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** bind(): the frame_line RelativeLayout. inflate(): the nested FrameLineBinding. */
  @NonNull
  public final Object frame;

  /** The emoticon card's container (RelativeLayout); null for bind(). */
  public final View content;

  /** The emoticon card's text (TextView); null for bind(). */
  public final View label;

  private FrameLineBinding(@NonNull RelativeLayout rootView, @NonNull Object frame, View content,
      View label) {
    this.rootView = rootView;
    this.frame = frame;
    this.content = content;
    this.label = label;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** Wraps an inflated frame_line layout. Its root must be a RelativeLayout. */
  @NonNull
  public static FrameLineBinding bind(@NonNull View rootView) {
    RelativeLayout frame = (RelativeLayout) rootView;
    return new FrameLineBinding(frame, frame, null, null);
  }

  /** Inflates the emoticon card detached; the caller adds getRoot() to a container. */
  @NonNull
  public static FrameLineBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.emoticon_card, null, false);
    int id;
    missingId: {
      id = R.id.emoticon_container;
      RelativeLayout content = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.emoticon_text;
      TextView label = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }

      return new FrameLineBinding((RelativeLayout) rootView, bind(frameLine), content, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
