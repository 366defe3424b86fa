/*
 * Inflates a layout with three time-style rows and keeps references to their titles, check images,
 * row containers and preview bindings. inflate looks up each ID in a fixed order inside a labeled
 * block. The first missing view breaks out, and a NullPointerException names its resource. The
 * three preview views are not stored directly: two become TimeTextBinding objects through
 * different factory methods and the third becomes a BinaryTimeBinding, each built only after its
 * own null check.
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

/**
 * Holds the views of time_style_bottom_sheet. The previews time1 and time2 are kept as
 * TimeTextBinding objects (timeStyle1Container, timeStyle2Container) and time3 as a
 * BinaryTimeBinding (timeStyle3Container), not as plain views.
 */
public final class TimeStyleBottomSheetBinding {
   /**
    * Same instance as the rootLayout argument passed by inflate, which is the inflated root cast
    * to LinearLayout.
    */
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ImageView checkImage;

   @NonNull
   public final ImageView checkImage1;

   @NonNull
   public final ImageView checkImage2;

   /**
    * Built with TimeTextBinding.bindTextClock, while timeStyle2Container comes from bindWordClock.
    * Both fields share one type, so the field alone does not show which factory built it.
    */
   @NonNull
   public final TimeTextBinding timeStyle1Container;

   @NonNull
   public final TimeTextBinding timeStyle2Container;

   @NonNull
   public final BinaryTimeBinding timeStyle3Container;

   @NonNull
   public final TextView timeStyle1Title;

   @NonNull
   public final TextView timeStyle2Title;

   @NonNull
   public final TextView timeStyle3Title;

   @NonNull
   public final RelativeLayout timeView1;

   @NonNull
   public final RelativeLayout timeView2;

   @NonNull
   public final RelativeLayout timeView3;

  // rootLayout is only required to exist and is not kept.
  public TimeStyleBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImage, @NonNull ImageView checkImage1, @NonNull ImageView checkImage2,
      @NonNull LinearLayout rootLayout, @NonNull TimeTextBinding time1, @NonNull TimeTextBinding time2,
      @NonNull BinaryTimeBinding time3, @NonNull TextView timeStyle1Title,
      @NonNull TextView timeStyle2Title, @NonNull TextView timeStyle3Title,
      @NonNull RelativeLayout timeView1, @NonNull RelativeLayout timeView2,
      @NonNull RelativeLayout timeView3) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.checkImage1 = checkImage1;
    this.checkImage2 = checkImage2;
    this.timeStyle1Container = time1;
    this.timeStyle2Container = time2;
    this.timeStyle3Container = time3;
    this.timeStyle1Title = timeStyle1Title;
    this.timeStyle2Title = timeStyle2Title;
    this.timeStyle3Title = timeStyle3Title;
    this.timeView1 = timeView1;
    this.timeView2 = timeView2;
    this.timeView3 = timeView3;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeStyleBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached and the caller adds getRoot() to its
    // own container.
    View rootView = inflater.inflate(R.layout.time_style_bottom_sheet, null, false);
    int id;
    // A null lookup breaks to the error path with id still holding the ID that was missing.
    missingId: {
      id = R.id.check_image;
      ImageView checkImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.check_image1;
      ImageView checkImage1 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (checkImage1 == null) {
        break missingId;
      }

      id = R.id.check_image2;
      ImageView checkImage2 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (checkImage2 == null) {
        break missingId;
      }

      // Taken without a lookup or null check. A root element that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.time1;
      View time1 = ViewFinder.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }
      // bindTextClock runs only after time1 has passed its null check, so it never receives null.
      TimeTextBinding binding_time1 = TimeTextBinding.bindTextClock(time1);

      id = R.id.time2;
      View time2 = ViewFinder.findChildViewById(rootView, id);
      if (time2 == null) {
        break missingId;
      }
      // The same TimeTextBinding type is built here through a different factory, bindWordClock,
      // for time2.
      TimeTextBinding binding_time2 = TimeTextBinding.bindWordClock(time2);

      id = R.id.time3;
      View time3 = ViewFinder.findChildViewById(rootView, id);
      if (time3 == null) {
        break missingId;
      }
      // time3 is wrapped by BinaryTimeBinding.bind, which gives the third preview a different
      // binding type from the first two.
      BinaryTimeBinding binding_time3 = BinaryTimeBinding.bind(time3);

      id = R.id.time_style1_title;
      TextView timeStyle1Title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeStyle1Title == null) {
        break missingId;
      }

      id = R.id.time_style2_title;
      TextView timeStyle2Title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeStyle2Title == null) {
        break missingId;
      }

      id = R.id.time_style3_title;
      TextView timeStyle3Title = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (timeStyle3Title == null) {
        break missingId;
      }

      id = R.id.time_view1;
      RelativeLayout timeView1 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (timeView1 == null) {
        break missingId;
      }

      id = R.id.time_view2;
      RelativeLayout timeView2 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (timeView2 == null) {
        break missingId;
      }

      id = R.id.time_view3;
      RelativeLayout timeView3 = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (timeView3 == null) {
        break missingId;
      }

      // rootLayout is passed twice, once as the kept rootView and once as the unkept rootLayout
      // parameter. time1 to time3 arrive as bindings and fill timeStyle1Container to
      // timeStyle3Container.
      return new TimeStyleBottomSheetBinding(rootLayout, checkImage, checkImage1, checkImage2,
          rootLayout, binding_time1, binding_time2, binding_time3, timeStyle1Title,
          timeStyle2Title, timeStyle3Title, timeView1, timeView2, timeView3);
    }
    // Reached only through a break. If check_image and time_view3 are both missing, the message
    // names check_image because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
