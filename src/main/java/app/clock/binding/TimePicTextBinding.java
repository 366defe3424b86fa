/*
 * Inflates either of two layout resources that share the same child IDs, wraps the found views in
 * one holder type, and records in layoutVariant which layout was used. inflateTimePicText2 and
 * inflate differ only in the layout they inflate and the variant number they pass. Both look up
 * the frame line, four text views and an SVGImageView in the same order, and abort with a
 * NullPointerException naming the first missing ID. The inflated root serves as both rootView and
 * contentView.
 */
package app.clock.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caverock.androidsvg.SVGImageView;

import pink.left.l_clock.R;
import util.ViewFinder;
import frames.FrameLineBinding;

public final class TimePicTextBinding {
   // 0 for the time_pic_text2 layout, 1 for the time_pic_text layout.
   public final int layoutVariant;

   /**
    * Same instance as contentView in objects built by either inflate method.
    */
   @NonNull
   public final RelativeLayout rootView;

   @NonNull
   public final FrameLineBinding frameLine;

   @NonNull
   public final TextView timeHrText;

   @NonNull
   public final TextView timeHrnumText;

   @NonNull
   public final TextView timeMinText;

   @NonNull
   public final TextView timeMinnumText;

   /**
    * The view found under time_pic_text_image must be an androidsvg SVGImageView, or the cast in
    * inflate throws.
    */
   @NonNull
   public final SVGImageView timePicTextImage;

   @NonNull
   public final RelativeLayout contentView;

  /**
   * Both branches below assign the same arguments to the same fields, so layoutVariant changes no
   * stored view; it is only recorded for callers that read it.
   */
  public TimePicTextBinding(@NonNull RelativeLayout rootView, @NonNull FrameLineBinding frameLine,
      @NonNull TextView timeHrText, @NonNull TextView timeHrnumText,
      @NonNull TextView timeMinText, @NonNull TextView timeMinnumText,
      @NonNull SVGImageView timePicTextImage, @NonNull RelativeLayout contentView,
      int layoutVariant) {
    this.layoutVariant = layoutVariant;
    if (layoutVariant != 1) {
      this.rootView = rootView;
      this.frameLine = frameLine;
      this.timeHrText = timeHrText;
      this.timeHrnumText = timeHrnumText;
      this.timeMinText = timeMinText;
      this.timeMinnumText = timeMinnumText;
      this.timePicTextImage = timePicTextImage;
      this.contentView = contentView;
      return;
    }
    this.rootView = rootView;
    this.frameLine = frameLine;
    this.timeHrText = timeHrText;
    this.timeHrnumText = timeHrnumText;
    this.timeMinText = timeMinText;
    this.timeMinnumText = timeMinnumText;
    this.timePicTextImage = timePicTextImage;
    this.contentView = contentView;
  }

  @NonNull
  public static TimePicTextBinding inflateTimePicText2(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must add getRoot() to a view
    // hierarchy itself.
    View rootView = inflater.inflate(R.layout.time_pic_text2, null, false);
    int id;
    // Any null lookup breaks to the code after this block with id still set to that view's ID.
    missingId: {
      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }
      // frame_line is kept only as a FrameLineBinding, and that binding is built after its null
      // check.
      FrameLineBinding binding_frameLine = FrameLineBinding.bind(frameLine);

      id = R.id.time_hr_text;
      TextView timeHrText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeHrText == null) {
        break missingId;
      }

      id = R.id.time_hrnum_text;
      TextView timeHrnumText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeHrnumText == null) {
        break missingId;
      }

      id = R.id.time_min_text;
      TextView timeMinText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeMinText == null) {
        break missingId;
      }

      id = R.id.time_minnum_text;
      TextView timeMinnumText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeMinnumText == null) {
        break missingId;
      }

      id = R.id.time_pic_text_image;
      SVGImageView timePicTextImage = (SVGImageView) ViewFinder.findChildViewById(rootView, id);
      if (timePicTextImage == null) {
        break missingId;
      }

      // The root is cast without a check, so the layout's root element must be a RelativeLayout.
      // It is stored as both rootView and contentView.
      RelativeLayout contentView = (RelativeLayout) rootView;

      // Variant 0 marks objects built from time_pic_text2.
      return new TimePicTextBinding(contentView, binding_frameLine,
          timeHrText, timeHrnumText, timeMinText, timeMinnumText, timePicTextImage, contentView, 0);
    }
    // The ID names the first missing view in lookup order. For example, if time_hr_text and
    // time_min_text are both absent, only time_hr_text appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TimePicTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same lookups as inflateTimePicText2 but against time_pic_text, so both layouts must declare
    // all six IDs.
    View rootView = inflater.inflate(R.layout.time_pic_text, null, false);
    int id;
    missingId: {
      id = R.id.frame_line;
      View frameLine = ViewFinder.findChildViewById(rootView, id);
      if (frameLine == null) {
        break missingId;
      }
      FrameLineBinding binding_frameLine = FrameLineBinding.bind(frameLine);

      id = R.id.time_hr_text;
      TextView timeHrText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeHrText == null) {
        break missingId;
      }

      id = R.id.time_hrnum_text;
      TextView timeHrnumText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeHrnumText == null) {
        break missingId;
      }

      id = R.id.time_min_text;
      TextView timeMinText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeMinText == null) {
        break missingId;
      }

      id = R.id.time_minnum_text;
      TextView timeMinnumText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeMinnumText == null) {
        break missingId;
      }

      id = R.id.time_pic_text_image;
      SVGImageView timePicTextImage = (SVGImageView) ViewFinder.findChildViewById(rootView, id);
      if (timePicTextImage == null) {
        break missingId;
      }

      RelativeLayout contentView = (RelativeLayout) rootView;

      // Variant 1 marks objects built from time_pic_text.
      return new TimePicTextBinding(contentView, binding_frameLine,
          timeHrText, timeHrnumText, timeMinText, timeMinnumText, timePicTextImage, contentView, 1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Both cases return rootView, so the result does not depend on layoutVariant.
    switch (layoutVariant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
