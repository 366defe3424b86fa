/*
 * Holds typed references to the views of the binary_time layout so callers can reach them without
 * repeated lookups. inflate builds the view tree from the layout resource and hands its root to
 * bind. bind looks up every required child by id, wraps the frame_line child in a
 * FrameLineBinding, and passes all of them to the constructor. A missing view stops binding with a
 * NullPointerException that names the id. The root is stored twice, as rootView and clockLayout,
 * so both fields hold the same RelativeLayout, and every field is final and set once.
 */
package app.clock.binding;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pink.left.l_clock.R;
import frames.FrameLineBinding;

/** View binding for the binary_time layout. */
public final class BinaryTimeBinding {
    /**
     * This is the same object as clockLayout, because bind passes its root, cast to
     * RelativeLayout, for both constructor parameters.
     */
    public final RelativeLayout rootView;
    public final TextView date;
    /**
     * This is a nested binding built by FrameLineBinding.bind over the frame_line child, so that
     * child's own views are reached through this field rather than directly.
     */
    public final FrameLineBinding frameLine;
    /**
     * The hour ones image views come as four fields suffixed 1, 2, 4 and 8, held under
     * hourOnesGroup. Each one is required, so bind fails if any of their ids is absent.
     */
    public final ImageView hourOnes1;
    public final ImageView hourOnes2;
    public final ImageView hourOnes4;
    public final ImageView hourOnes8;
    public final LinearLayout hourOnesGroup;
    /**
     * Only two hour tens images exist, suffixed 1 and 2, while every other digit group has four.
     * Code that walks the groups uniformly must not expect a 4 or 8 view here.
     */
    public final ImageView hourTens1;
    public final ImageView hourTens2;
    public final LinearLayout hourTensGroup;
    /**
     * The minute ones views follow the same four-image pattern as the hour ones, and minOnesGroup
     * holds them.
     */
    public final ImageView minOnes1;
    public final ImageView minOnes2;
    public final ImageView minOnes4;
    public final ImageView minOnes8;
    public final LinearLayout minOnesGroup;
    public final ImageView minTens1;
    public final ImageView minTens2;
    public final ImageView minTens4;
    public final ImageView minTens8;
    public final LinearLayout minTensGroup;
    /** The root again, under its own id clock_layout: the view the screen fades. */
    public final RelativeLayout clockLayout;
    /**
     * The seconds images mirror the minutes: four ones and four tens views, each set with its own
     * group container.
     */
    public final ImageView secOnes1;
    public final ImageView secOnes2;
    public final ImageView secOnes4;
    public final ImageView secOnes8;
    public final LinearLayout secOnesGroup;
    public final ImageView secTens1;
    public final ImageView secTens2;
    public final ImageView secTens4;
    public final ImageView secTens8;
    public final LinearLayout secTensGroup;
    /**
     * week is required like date, and it is the last view that bind checks.
     */
    public final TextView week;

    /**
     * The layout is inflated with a null parent and attachToRoot false, so the tree comes back
     * detached. Under LayoutInflater's rules, the root's layout_ attributes from XML then get no
     * parent layout params, and the caller must add rootView to a container itself. Any lookup
     * failure in bind propagates out of this call unchanged.
     */
    public static BinaryTimeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.binary_time, null, false));
    }

    /**
     * The constructor stores the given views without checks; only bind guarantees that none is
     * null. The root parameter feeds clockLayout, and bind passes the same reference for rootView
     * and root. Building this directly with two different views would break that sameness.
     */
    public BinaryTimeBinding(RelativeLayout rootView, TextView date,
            FrameLineBinding frameLine, ImageView hourOnes1,
            ImageView hourOnes2, ImageView hourOnes4, ImageView hourOnes8,
            LinearLayout hourOnesGroup, ImageView hourTens1,
            ImageView hourTens2, LinearLayout hourTensGroup,
            ImageView minOnes1, ImageView minOnes2, ImageView minOnes4,
            ImageView minOnes8, LinearLayout minOnesGroup,
            ImageView minTens1, ImageView minTens2, ImageView minTens4,
            ImageView minTens8, LinearLayout minTensGroup,
            RelativeLayout root, ImageView secOnes1, ImageView secOnes2,
            ImageView secOnes4, ImageView secOnes8,
            LinearLayout secOnesGroup, ImageView secTens1,
            ImageView secTens2, ImageView secTens4, ImageView secTens8,
            LinearLayout secTensGroup, TextView week) {
        this.rootView = rootView;
        this.date = date;
        this.frameLine = frameLine;
        this.hourOnes1 = hourOnes1;
        this.hourOnes2 = hourOnes2;
        this.hourOnes4 = hourOnes4;
        this.hourOnes8 = hourOnes8;
        this.hourOnesGroup = hourOnesGroup;
        this.hourTens1 = hourTens1;
        this.hourTens2 = hourTens2;
        this.hourTensGroup = hourTensGroup;
        this.minOnes1 = minOnes1;
        this.minOnes2 = minOnes2;
        this.minOnes4 = minOnes4;
        this.minOnes8 = minOnes8;
        this.minOnesGroup = minOnesGroup;
        this.minTens1 = minTens1;
        this.minTens2 = minTens2;
        this.minTens4 = minTens4;
        this.minTens8 = minTens8;
        this.minTensGroup = minTensGroup;
        // clockLayout takes the root parameter, not rootView; the two are equal only because bind
        // passes one reference for both.
        this.clockLayout = root;
        this.secOnes1 = secOnes1;
        this.secOnes2 = secOnes2;
        this.secOnes4 = secOnes4;
        this.secOnes8 = secOnes8;
        this.secOnesGroup = secOnesGroup;
        this.secTens1 = secTens1;
        this.secTens2 = secTens2;
        this.secTens4 = secTens4;
        this.secTens8 = secTens8;
        this.secTensGroup = secTensGroup;
        this.week = week;
    }

    /**
     * bind resolves each required child of view by id in the order written and throws at the first
     * one that is absent, so once one fails no later id is looked up. The message joins a fixed
     * prefix with the full resource name from getResourceName. For example, a missing week view
     * gives the prefix followed by the package-qualified name of the week id. view must be the
     * binary_time root, since it is cast to RelativeLayout partway through.
     */
    public static BinaryTimeBinding bind(View view) {
        int id_date = R.id.date;
        View date_View = ViewFinder.findChildViewById(view, id_date);
        // The cast runs before the null test. A null result casts fine in Java, but a view of
        // another class under this id throws ClassCastException here instead of the
        // NullPointerException below.
        TextView date = (TextView) date_View;
        if (date == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_date)));
        }
        int id_frameLine = R.id.frame_line;
        View frameLine_View = ViewFinder.findChildViewById(view, id_frameLine);
        FrameLineBinding frameLine;
        // Unlike the plain views, the frame line is tested for null before use, because
        // FrameLineBinding.bind is handed this view to look up its own children.
        if (frameLine_View != null) {
            frameLine = FrameLineBinding.bind(frameLine_View);
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_frameLine)));
        }
        int id_hourOnes1 = R.id.hour_ones_1;
        View hourOnes1_View = ViewFinder.findChildViewById(view, id_hourOnes1);
        ImageView hourOnes1 = (ImageView) hourOnes1_View;
        if (hourOnes1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourOnes1)));
        }
        int id_hourOnes2 = R.id.hour_ones_2;
        View hourOnes2_View = ViewFinder.findChildViewById(view, id_hourOnes2);
        ImageView hourOnes2 = (ImageView) hourOnes2_View;
        if (hourOnes2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourOnes2)));
        }
        int id_hourOnes4 = R.id.hour_ones_4;
        View hourOnes4_View = ViewFinder.findChildViewById(view, id_hourOnes4);
        ImageView hourOnes4 = (ImageView) hourOnes4_View;
        if (hourOnes4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourOnes4)));
        }
        int id_hourOnes8 = R.id.hour_ones_8;
        View hourOnes8_View = ViewFinder.findChildViewById(view, id_hourOnes8);
        ImageView hourOnes8 = (ImageView) hourOnes8_View;
        if (hourOnes8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourOnes8)));
        }
        // The group containers are cast to LinearLayout, so the layout must declare them with that
        // class or the cast throws before the null check is reached.
        int id_hourOnesGroup = R.id.hour_ones_group;
        View hourOnesGroup_View = ViewFinder.findChildViewById(view, id_hourOnesGroup);
        LinearLayout hourOnesGroup = (LinearLayout) hourOnesGroup_View;
        if (hourOnesGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourOnesGroup)));
        }
        int id_hourTens1 = R.id.hour_tens_1;
        View hourTens1_View = ViewFinder.findChildViewById(view, id_hourTens1);
        ImageView hourTens1 = (ImageView) hourTens1_View;
        if (hourTens1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourTens1)));
        }
        int id_hourTens2 = R.id.hour_tens_2;
        View hourTens2_View = ViewFinder.findChildViewById(view, id_hourTens2);
        ImageView hourTens2 = (ImageView) hourTens2_View;
        if (hourTens2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourTens2)));
        }
        int id_hourTensGroup = R.id.hour_tens_group;
        View hourTensGroup_View = ViewFinder.findChildViewById(view, id_hourTensGroup);
        LinearLayout hourTensGroup = (LinearLayout) hourTensGroup_View;
        if (hourTensGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_hourTensGroup)));
        }
        int id_minOnes1 = R.id.min_ones_1;
        View minOnes1_View = ViewFinder.findChildViewById(view, id_minOnes1);
        ImageView minOnes1 = (ImageView) minOnes1_View;
        if (minOnes1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minOnes1)));
        }
        int id_minOnes2 = R.id.min_ones_2;
        View minOnes2_View = ViewFinder.findChildViewById(view, id_minOnes2);
        ImageView minOnes2 = (ImageView) minOnes2_View;
        if (minOnes2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minOnes2)));
        }
        int id_minOnes4 = R.id.min_ones_4;
        View minOnes4_View = ViewFinder.findChildViewById(view, id_minOnes4);
        ImageView minOnes4 = (ImageView) minOnes4_View;
        if (minOnes4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minOnes4)));
        }
        int id_minOnes8 = R.id.min_ones_8;
        View minOnes8_View = ViewFinder.findChildViewById(view, id_minOnes8);
        ImageView minOnes8 = (ImageView) minOnes8_View;
        if (minOnes8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minOnes8)));
        }
        int id_minOnesGroup = R.id.min_ones_group;
        View minOnesGroup_View = ViewFinder.findChildViewById(view, id_minOnesGroup);
        LinearLayout minOnesGroup = (LinearLayout) minOnesGroup_View;
        if (minOnesGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minOnesGroup)));
        }
        int id_minTens1 = R.id.min_tens_1;
        View minTens1_View = ViewFinder.findChildViewById(view, id_minTens1);
        ImageView minTens1 = (ImageView) minTens1_View;
        if (minTens1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minTens1)));
        }
        int id_minTens2 = R.id.min_tens_2;
        View minTens2_View = ViewFinder.findChildViewById(view, id_minTens2);
        ImageView minTens2 = (ImageView) minTens2_View;
        if (minTens2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minTens2)));
        }
        int id_minTens4 = R.id.min_tens_4;
        View minTens4_View = ViewFinder.findChildViewById(view, id_minTens4);
        ImageView minTens4 = (ImageView) minTens4_View;
        if (minTens4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minTens4)));
        }
        int id_minTens8 = R.id.min_tens_8;
        View minTens8_View = ViewFinder.findChildViewById(view, id_minTens8);
        ImageView minTens8 = (ImageView) minTens8_View;
        if (minTens8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minTens8)));
        }
        int id_minTensGroup = R.id.min_tens_group;
        View minTensGroup_View = ViewFinder.findChildViewById(view, id_minTensGroup);
        LinearLayout minTensGroup = (LinearLayout) minTensGroup_View;
        if (minTensGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_minTensGroup)));
        }
        // The root cast happens only after all hour and minute lookups have succeeded. If view is
        // not a RelativeLayout, a ClassCastException is raised here, after those lookups have
        // already run.
        RelativeLayout root = (RelativeLayout) view;
        int id_secOnes1 = R.id.sec_ones_1;
        View secOnes1_View = ViewFinder.findChildViewById(view, id_secOnes1);
        ImageView secOnes1 = (ImageView) secOnes1_View;
        if (secOnes1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secOnes1)));
        }
        int id_secOnes2 = R.id.sec_ones_2;
        View secOnes2_View = ViewFinder.findChildViewById(view, id_secOnes2);
        ImageView secOnes2 = (ImageView) secOnes2_View;
        if (secOnes2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secOnes2)));
        }
        int id_secOnes4 = R.id.sec_ones_4;
        View secOnes4_View = ViewFinder.findChildViewById(view, id_secOnes4);
        ImageView secOnes4 = (ImageView) secOnes4_View;
        if (secOnes4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secOnes4)));
        }
        int id_secOnes8 = R.id.sec_ones_8;
        View secOnes8_View = ViewFinder.findChildViewById(view, id_secOnes8);
        ImageView secOnes8 = (ImageView) secOnes8_View;
        if (secOnes8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secOnes8)));
        }
        int id_secOnesGroup = R.id.sec_ones_group;
        View secOnesGroup_View = ViewFinder.findChildViewById(view, id_secOnesGroup);
        LinearLayout secOnesGroup = (LinearLayout) secOnesGroup_View;
        if (secOnesGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secOnesGroup)));
        }
        int id_secTens1 = R.id.sec_tens_1;
        View secTens1_View = ViewFinder.findChildViewById(view, id_secTens1);
        ImageView secTens1 = (ImageView) secTens1_View;
        if (secTens1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secTens1)));
        }
        int id_secTens2 = R.id.sec_tens_2;
        View secTens2_View = ViewFinder.findChildViewById(view, id_secTens2);
        ImageView secTens2 = (ImageView) secTens2_View;
        if (secTens2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secTens2)));
        }
        int id_secTens4 = R.id.sec_tens_4;
        View secTens4_View = ViewFinder.findChildViewById(view, id_secTens4);
        ImageView secTens4 = (ImageView) secTens4_View;
        if (secTens4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secTens4)));
        }
        int id_secTens8 = R.id.sec_tens_8;
        View secTens8_View = ViewFinder.findChildViewById(view, id_secTens8);
        ImageView secTens8 = (ImageView) secTens8_View;
        if (secTens8 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secTens8)));
        }
        int id_secTensGroup = R.id.sec_tens_group;
        View secTensGroup_View = ViewFinder.findChildViewById(view, id_secTensGroup);
        LinearLayout secTensGroup = (LinearLayout) secTensGroup_View;
        if (secTensGroup == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_secTensGroup)));
        }
        int id_week = R.id.week;
        View week_View = ViewFinder.findChildViewById(view, id_week);
        TextView week = (TextView) week_View;
        if (week == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_week)));
        }
        // root appears twice: in the first slot for rootView, and again before secOnes1 for
        // clockLayout. The arguments are positional and many neighbours share the ImageView type,
        // so a swap would still compile and silently bind the wrong view to a field. Their order
        // must match the constructor's parameters one for one.
        return new BinaryTimeBinding(root, date, frameLine,
                hourOnes1, hourOnes2, hourOnes4, hourOnes8,
                hourOnesGroup, hourTens1, hourTens2, hourTensGroup,
                minOnes1, minOnes2, minOnes4, minOnes8, minOnesGroup,
                minTens1, minTens2, minTens4, minTens8, minTensGroup,
                root, secOnes1, secOnes2, secOnes4, secOnes8, secOnesGroup,
                secTens1, secTens2, secTens4, secTens8, secTensGroup, week);
    }

    /**
     * This returns the same RelativeLayout that clockLayout also holds.
     */
    public RelativeLayout getRootView() {
        return rootView;
    }
}
