/*
 * Inflates the diy_bottom_sheet_universal layout and gathers typed references to its views in one
 * pass. inflate is the only factory. It inflates the tree without a parent, looks up each required
 * child by id in the order written, and throws a NullPointerException naming the first missing id.
 * It then passes the root, cast to LinearLayout, and all the children to the constructor. The
 * views form recurring sets: edit_text1 to edit_text3, list1, list2, text_size1 and text_size2
 * each have a LinearLayout row with title and content TextViews, text_color1 and text_color2 each
 * have a row with a title only, and picture_size has a row with content only. Every field is final
 * and assigned exactly once in the constructor.
 */
package app.clock.binding;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.caverock.androidsvg.SVGImageView;

import pink.left.l_clock.R;

/** View binding for the diy_bottom_sheet_universal layout. */
public final class DiyBottomSheetBinding {
    /**
     * root is the inflated tree's top view, cast to LinearLayout at the end of inflate. The
     * layout's top element must be a LinearLayout, or that cast fails after every lookup has
     * already passed.
     */
    public final LinearLayout root;
    /**
     * svg is an SVGImageView from the androidsvg library, found under the id SVG. It is the first
     * view inflate checks, so a layout missing it fails before any other lookup.
     */
    public final SVGImageView svg;

    /**
     * There is no separate bind(View) here, so a binding is built either over a freshly inflated
     * tree or by calling the constructor directly. Inflation passes a null parent with
     * attachToRoot false, so the root comes back detached and the caller must attach root to a
     * container. Lookups stop at the first absent id and throw, which leaves no partly built
     * binding behind.
     */
    public static DiyBottomSheetBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.diy_bottom_sheet_universal, null, false);
        int id_SVG = R.id.SVG;
        View SVG_View = ViewFinder.findChildViewById(view, id_SVG);
        // The cast runs before the null test. A null result passes the cast, but a view of another
        // class under SVG throws ClassCastException here instead of the NullPointerException
        // below.
        SVGImageView SVG = (SVGImageView) SVG_View;
        if (SVG == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_SVG)));
        }
        int id_circleColor1 = R.id.circle_color1;
        View circleColor1_View = ViewFinder.findChildViewById(view, id_circleColor1);
        // circle_color1 and circle_color2 are kept as plain View with no cast, so any view class
        // in the layout satisfies them and only their presence is checked.
        View circleColor1 = circleColor1_View;
        if (circleColor1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_circleColor1)));
        }
        int id_circleColor2 = R.id.circle_color2;
        View circleColor2_View = ViewFinder.findChildViewById(view, id_circleColor2);
        View circleColor2 = circleColor2_View;
        if (circleColor2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_circleColor2)));
        }
        int id_delete = R.id.delete;
        View delete_View = ViewFinder.findChildViewById(view, id_delete);
        TextView delete = (TextView) delete_View;
        if (delete == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_delete)));
        }
        int id_devider1 = R.id.devider1;
        View devider1_View = ViewFinder.findChildViewById(view, id_devider1);
        // devider1 and devider2 are held as plain View like the colour circles, so the check only
        // confirms that the id exists somewhere in the inflated tree.
        View devider1 = devider1_View;
        if (devider1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_devider1)));
        }
        int id_devider2 = R.id.devider2;
        View devider2_View = ViewFinder.findChildViewById(view, id_devider2);
        View devider2 = devider2_View;
        if (devider2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_devider2)));
        }
        // edit_text1 is the LinearLayout row; its title and content TextViews are separate lookups
        // below. All three ids must be present, or inflate throws at the first missing one.
        int id_edit_text1 = R.id.edit_text1;
        View edit_text1_View = ViewFinder.findChildViewById(view, id_edit_text1);
        LinearLayout edit_text1 = (LinearLayout) edit_text1_View;
        if (edit_text1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text1)));
        }
        int id_edit_text1_content = R.id.edit_text1_content;
        View edit_text1_content_View = ViewFinder.findChildViewById(view, id_edit_text1_content);
        TextView edit_text1_content = (TextView) edit_text1_content_View;
        if (edit_text1_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text1_content)));
        }
        int id_edit_text1_title = R.id.edit_text1_title;
        View edit_text1_title_View = ViewFinder.findChildViewById(view, id_edit_text1_title);
        TextView edit_text1_title = (TextView) edit_text1_title_View;
        if (edit_text1_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text1_title)));
        }
        int id_edit_text2 = R.id.edit_text2;
        View edit_text2_View = ViewFinder.findChildViewById(view, id_edit_text2);
        LinearLayout edit_text2 = (LinearLayout) edit_text2_View;
        if (edit_text2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text2)));
        }
        int id_edit_text2_content = R.id.edit_text2_content;
        View edit_text2_content_View = ViewFinder.findChildViewById(view, id_edit_text2_content);
        TextView edit_text2_content = (TextView) edit_text2_content_View;
        if (edit_text2_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text2_content)));
        }
        int id_edit_text2_title = R.id.edit_text2_title;
        View edit_text2_title_View = ViewFinder.findChildViewById(view, id_edit_text2_title);
        TextView edit_text2_title = (TextView) edit_text2_title_View;
        if (edit_text2_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text2_title)));
        }
        int id_edit_text3 = R.id.edit_text3;
        View edit_text3_View = ViewFinder.findChildViewById(view, id_edit_text3);
        LinearLayout edit_text3 = (LinearLayout) edit_text3_View;
        if (edit_text3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text3)));
        }
        int id_edit_text3_content = R.id.edit_text3_content;
        View edit_text3_content_View = ViewFinder.findChildViewById(view, id_edit_text3_content);
        TextView edit_text3_content = (TextView) edit_text3_content_View;
        if (edit_text3_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text3_content)));
        }
        int id_edit_text3_title = R.id.edit_text3_title;
        View edit_text3_title_View = ViewFinder.findChildViewById(view, id_edit_text3_title);
        TextView edit_text3_title = (TextView) edit_text3_title_View;
        if (edit_text3_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_edit_text3_title)));
        }
        int id_list1 = R.id.list1;
        View list1_View = ViewFinder.findChildViewById(view, id_list1);
        LinearLayout list1 = (LinearLayout) list1_View;
        if (list1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_list1)));
        }
        int id_list1_content = R.id.list1_content;
        View list1_content_View = ViewFinder.findChildViewById(view, id_list1_content);
        TextView list1_content = (TextView) list1_content_View;
        if (list1_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_list1_content)));
        }
        int id_list1_title = R.id.list1_title;
        View list1_title_View = ViewFinder.findChildViewById(view, id_list1_title);
        TextView list1_title = (TextView) list1_title_View;
        if (list1_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_list1_title)));
        }
        int id_list2 = R.id.list2;
        View list2_View = ViewFinder.findChildViewById(view, id_list2);
        LinearLayout list2 = (LinearLayout) list2_View;
        if (list2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_list2)));
        }
        int id_list2_content = R.id.list2_content;
        View list2_content_View = ViewFinder.findChildViewById(view, id_list2_content);
        TextView list2_content = (TextView) list2_content_View;
        if (list2_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_list2_content)));
        }
        int id_list2_title = R.id.list2_title;
        View list2_title_View = ViewFinder.findChildViewById(view, id_list2_title);
        TextView list2_title = (TextView) list2_title_View;
        if (list2_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_list2_title)));
        }
        // picture_size has only a content TextView and no title lookup, unlike the edit_text, list
        // and text_size rows, so only two ids belong to this row.
        int id_picture_size = R.id.picture_size;
        View picture_size_View = ViewFinder.findChildViewById(view, id_picture_size);
        LinearLayout picture_size = (LinearLayout) picture_size_View;
        if (picture_size == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_picture_size)));
        }
        int id_picture_size_content = R.id.picture_size_content;
        View picture_size_content_View = ViewFinder.findChildViewById(view, id_picture_size_content);
        TextView picture_size_content = (TextView) picture_size_content_View;
        if (picture_size_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_picture_size_content)));
        }
        // The ScrollView is found among the root's descendants rather than being the root. The
        // root stays the LinearLayout that is cast at the end and stored in root.
        int id_scroll_view = R.id.scroll_view;
        View scroll_view_View = ViewFinder.findChildViewById(view, id_scroll_view);
        ScrollView scroll_view = (ScrollView) scroll_view_View;
        if (scroll_view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_scroll_view)));
        }
        int id_settings = R.id.settings;
        View settings_View = ViewFinder.findChildViewById(view, id_settings);
        TextView settings = (TextView) settings_View;
        if (settings == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_settings)));
        }
        // switch1 and use_default_settings are the two Switch views; the constructor stores them
        // in switch1 and useDefaultSettings.
        int id_switch1 = R.id.switch1;
        View switch1_View = ViewFinder.findChildViewById(view, id_switch1);
        Switch switch1 = (Switch) switch1_View;
        if (switch1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_switch1)));
        }
        // The text_color1 and text_color2 rows each have a title TextView but no content view, so
        // the binding exposes only the row and its title for each.
        int id_text_color1 = R.id.text_color1;
        View text_color1_View = ViewFinder.findChildViewById(view, id_text_color1);
        LinearLayout text_color1 = (LinearLayout) text_color1_View;
        if (text_color1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_color1)));
        }
        int id_text_color1_title = R.id.text_color1_title;
        View text_color1_title_View = ViewFinder.findChildViewById(view, id_text_color1_title);
        TextView text_color1_title = (TextView) text_color1_title_View;
        if (text_color1_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_color1_title)));
        }
        int id_text_color2 = R.id.text_color2;
        View text_color2_View = ViewFinder.findChildViewById(view, id_text_color2);
        LinearLayout text_color2 = (LinearLayout) text_color2_View;
        if (text_color2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_color2)));
        }
        int id_text_color2_title = R.id.text_color2_title;
        View text_color2_title_View = ViewFinder.findChildViewById(view, id_text_color2_title);
        TextView text_color2_title = (TextView) text_color2_title_View;
        if (text_color2_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_color2_title)));
        }
        // The text_size1 and text_size2 rows repeat the edit_text pattern: a row lookup followed
        // by content and title lookups, all required.
        int id_text_size1 = R.id.text_size1;
        View text_size1_View = ViewFinder.findChildViewById(view, id_text_size1);
        LinearLayout text_size1 = (LinearLayout) text_size1_View;
        if (text_size1 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_size1)));
        }
        int id_text_size1_content = R.id.text_size1_content;
        View text_size1_content_View = ViewFinder.findChildViewById(view, id_text_size1_content);
        TextView text_size1_content = (TextView) text_size1_content_View;
        if (text_size1_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_size1_content)));
        }
        int id_text_size1_title = R.id.text_size1_title;
        View text_size1_title_View = ViewFinder.findChildViewById(view, id_text_size1_title);
        TextView text_size1_title = (TextView) text_size1_title_View;
        if (text_size1_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_size1_title)));
        }
        int id_text_size2 = R.id.text_size2;
        View text_size2_View = ViewFinder.findChildViewById(view, id_text_size2);
        LinearLayout text_size2 = (LinearLayout) text_size2_View;
        if (text_size2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_size2)));
        }
        int id_text_size2_content = R.id.text_size2_content;
        View text_size2_content_View = ViewFinder.findChildViewById(view, id_text_size2_content);
        TextView text_size2_content = (TextView) text_size2_content_View;
        if (text_size2_content == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_size2_content)));
        }
        int id_text_size2_title = R.id.text_size2_title;
        View text_size2_title_View = ViewFinder.findChildViewById(view, id_text_size2_title);
        TextView text_size2_title = (TextView) text_size2_title_View;
        if (text_size2_title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_text_size2_title)));
        }
        int id_title = R.id.title;
        View title_View = ViewFinder.findChildViewById(view, id_title);
        TextView title = (TextView) title_View;
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_title)));
        }
        // This is the last lookup. Once it passes, every required id has been found and
        // construction cannot fail on a missing view, only on the root cast that follows.
        int id_use_default_settings = R.id.use_default_settings;
        View use_default_settings_View = ViewFinder.findChildViewById(view, id_use_default_settings);
        Switch use_default_settings = (Switch) use_default_settings_View;
        if (use_default_settings == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id_use_default_settings)));
        }
        // The arguments are positional and many share the TextView or LinearLayout type, so their
        // order must track the constructor's parameters one for one. A swap would compile and
        // silently attach the wrong view to a field. The root is cast to LinearLayout only at this
        // point.
        return new DiyBottomSheetBinding((LinearLayout) view, SVG, circleColor1, circleColor2,
                delete, devider1, devider2, edit_text1, edit_text1_content,
                edit_text1_title, edit_text2, edit_text2_content, edit_text2_title,
                edit_text3, edit_text3_content, edit_text3_title, list1,
                list1_content, list1_title, list2, list2_content, list2_title,
                picture_size, picture_size_content, scroll_view, settings,
                switch1, text_color1, text_color1_title, text_color2,
                text_color2_title, text_size1, text_size1_content, text_size1_title,
                text_size2, text_size2_content, text_size2_title, title,
                use_default_settings);
    }

    /**
     * The constructor assigns each view to its field with no null checks; only inflate confirms
     * that each view exists. Parameter names drop the underscores of the ids, so for example the
     * view found under edit_text1_content arrives as editText1Content and is stored in the field
     * of that name.
     */
    public DiyBottomSheetBinding(LinearLayout root, SVGImageView svg,
            View circleColor1, View circleColor2, TextView delete,
            View devider1, View devider2, LinearLayout editText1,
            TextView editText1Content, TextView editText1Title,
            LinearLayout editText2, TextView editText2Content,
            TextView editText2Title, LinearLayout editText3,
            TextView editText3Content, TextView editText3Title,
            LinearLayout list1, TextView list1Content, TextView list1Title,
            LinearLayout list2, TextView list2Content, TextView list2Title,
            LinearLayout pictureSize, TextView pictureSizeContent,
            ScrollView scrollView,
            TextView settings, Switch switch1, LinearLayout textColor1,
            TextView textColor1Title, LinearLayout textColor2,
            TextView textColor2Title, LinearLayout textSize1,
            TextView textSize1Content, TextView textSize1Title,
            LinearLayout textSize2, TextView textSize2Content,
            TextView textSize2Title, TextView title,
            Switch useDefaultSettings) {
        // root and svg are assigned first, matching their declarations above the methods; the rest
        // follow in parameter order.
        this.root = root;
        this.svg = svg;
        this.circleColor1 = circleColor1;
        this.circleColor2 = circleColor2;
        this.delete = delete;
        this.devider1 = devider1;
        this.devider2 = devider2;
        this.editText1 = editText1;
        this.editText1Content = editText1Content;
        this.editText1Title = editText1Title;
        this.editText2 = editText2;
        this.editText2Content = editText2Content;
        this.editText2Title = editText2Title;
        this.editText3 = editText3;
        this.editText3Content = editText3Content;
        this.editText3Title = editText3Title;
        this.list1 = list1;
        this.list1Content = list1Content;
        this.list1Title = list1Title;
        this.list2 = list2;
        this.list2Content = list2Content;
        this.list2Title = list2Title;
        this.pictureSize = pictureSize;
        this.pictureSizeContent = pictureSizeContent;
        this.scrollView = scrollView;
        this.settings = settings;
        this.switch1 = switch1;
        this.textColor1 = textColor1;
        this.textColor1Title = textColor1Title;
        this.textColor2 = textColor2;
        this.textColor2Title = textColor2Title;
        this.textSize1 = textSize1;
        this.textSize1Content = textSize1Content;
        this.textSize1Title = textSize1Title;
        this.textSize2 = textSize2;
        this.textSize2Content = textSize2Content;
        this.textSize2Title = textSize2Title;
        this.title = title;
        this.useDefaultSettings = useDefaultSettings;
    }

    /**
     * These fields are declared after the constructor, but being final, each is set there exactly
     * once and keeps that view for the life of the binding.
     */
    public final View circleColor1;
    public final View circleColor2;
    public final TextView delete;
    public final View devider1;
    public final View devider2;
    /**
     * editText1 to editText3 are the row containers. The Title and Content fields that follow each
     * one hold the two TextViews looked up for that row.
     */
    public final LinearLayout editText1;
    public final TextView editText1Content;
    public final TextView editText1Title;
    public final LinearLayout editText2;
    public final TextView editText2Content;
    public final TextView editText2Title;
    public final LinearLayout editText3;
    public final TextView editText3Content;
    public final TextView editText3Title;
    /**
     * list1 and list2 follow the same container, content and title arrangement as the edit text
     * rows.
     */
    public final LinearLayout list1;
    public final TextView list1Content;
    public final TextView list1Title;
    public final LinearLayout list2;
    public final TextView list2Content;
    public final TextView list2Title;
    /**
     * pictureSize pairs only with pictureSizeContent; there is no title field for this row.
     */
    public final LinearLayout pictureSize;
    public final TextView pictureSizeContent;
    public final ScrollView scrollView;
    public final TextView settings;
    public final Switch switch1;
    /**
     * textColor1 and textColor2 pair only with their Title fields, while textSize1 and textSize2
     * below carry both Content and Title.
     */
    public final LinearLayout textColor1;
    public final TextView textColor1Title;
    public final LinearLayout textColor2;
    public final TextView textColor2Title;
    public final LinearLayout textSize1;
    public final TextView textSize1Content;
    public final TextView textSize1Title;
    public final LinearLayout textSize2;
    public final TextView textSize2Content;
    public final TextView textSize2Title;
    /**
     * title is separate from every row-level Title field; it comes from the layout's own title id.
     */
    public final TextView title;
    public final Switch useDefaultSettings;
}
