/*
 * Holds final references to the views of an options panel made of LinearLayout rows, TextView
 * labels, Switch toggles and plain View dividers. It has no inflate or bind method, so callers
 * must find each view themselves and pass all of them to the constructor, which stores them
 * without checks. The rows, labels, switches and dividers are each numbered separately, in
 * declaration order, with the kinds interleaved.
 */
package app.clock.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

/** Holder for the views of an options panel layout. */
public final class OptionsPanelBinding {
    /**
     * root is the panel's top LinearLayout. The other fields are views supplied alongside it, and
     * nothing here confirms they are its descendants.
     */
    public final LinearLayout root;
    public final LinearLayout rowOne;
    public final TextView labelOne;
    public final View dividerOne;
    public final LinearLayout rowTwo;
    public final TextView labelTwo;
    public final LinearLayout rowThree;
    public final TextView labelThree;
    public final View dividerTwo;
    public final View dividerThree;
    public final View dividerFour;
    public final LinearLayout rowFour;
    public final TextView labelFour;
    public final View dividerFive;
    public final LinearLayout rowFive;
    public final TextView labelFive;
    /**
     * switchOne to switchFour are declared together; switchFive to switchEight appear later,
     * scattered among the rows.
     */
    public final Switch switchOne;
    public final Switch switchTwo;
    public final Switch switchThree;
    public final Switch switchFour;
    public final View dividerSix;
    public final LinearLayout rowSix;
    public final LinearLayout rowSeven;
    public final TextView labelSix;
    public final View dividerSeven;
    public final LinearLayout rowEight;
    public final Switch switchFive;
    public final LinearLayout rowNine;
    public final TextView labelSeven;
    public final View dividerEight;
    public final LinearLayout rowTen;
    public final View dividerNine;
    public final LinearLayout rowEleven;
    public final View dividerTen;
    public final LinearLayout rowTwelve;
    public final LinearLayout rowThirteen;
    public final TextView labelEight;
    public final Switch switchSix;
    public final View dividerEleven;
    public final LinearLayout rowFourteen;
    public final TextView labelNine;
    public final LinearLayout rowFifteen;
    public final LinearLayout rowSixteen;
    public final TextView labelTen;
    public final Switch switchSeven;
    public final Switch switchEight;
    public final View dividerTwelve;
    public final LinearLayout rowSeventeen;

    /**
     * The constructor takes its views in a fixed order that interleaves kinds. Many neighbouring
     * parameters share a type, so a swapped pair compiles and silently assigns the wrong view to a
     * field. No argument is checked, so a null passed in is stored as it is.
     */
    public OptionsPanelBinding(LinearLayout root, LinearLayout rowOne, TextView labelOne,
            View dividerOne, LinearLayout rowTwo, TextView labelTwo, LinearLayout rowThree,
            TextView labelThree, View dividerTwo, View dividerThree, View dividerFour,
            LinearLayout rowFour, TextView labelFour, View dividerFive, LinearLayout rowFive,
            ScrollView scrollView, TextView labelFive, Switch switchOne, Switch switchTwo,
            Switch switchThree, Switch switchFour, View dividerSix, LinearLayout rowSix,
            LinearLayout rowSeven, TextView labelSix, View dividerSeven, LinearLayout rowEight,
            Switch switchFive, LinearLayout rowNine, TextView labelSeven, View dividerEight,
            LinearLayout rowTen, View dividerNine, LinearLayout rowEleven, View dividerTen,
            LinearLayout rowTwelve, LinearLayout rowThirteen, TextView labelEight,
            Switch switchSix, View dividerEleven, LinearLayout rowFourteen, TextView labelNine,
            LinearLayout rowFifteen, LinearLayout rowSixteen, TextView labelTen,
            Switch switchSeven, Switch switchEight, View dividerTwelve,
            LinearLayout rowSeventeen) {
        // Each line copies one reference into its field; nothing validates the views or changes
        // their order.
        this.root = root;
        this.rowOne = rowOne;
        this.labelOne = labelOne;
        this.dividerOne = dividerOne;
        this.rowTwo = rowTwo;
        this.labelTwo = labelTwo;
        this.rowThree = rowThree;
        this.labelThree = labelThree;
        this.dividerTwo = dividerTwo;
        this.dividerThree = dividerThree;
        this.dividerFour = dividerFour;
        this.rowFour = rowFour;
        this.labelFour = labelFour;
        this.dividerFive = dividerFive;
        this.rowFive = rowFive;
        this.labelFive = labelFive;
        this.switchOne = switchOne;
        this.switchTwo = switchTwo;
        this.switchThree = switchThree;
        this.switchFour = switchFour;
        this.dividerSix = dividerSix;
        this.rowSix = rowSix;
        this.rowSeven = rowSeven;
        this.labelSix = labelSix;
        this.dividerSeven = dividerSeven;
        this.rowEight = rowEight;
        this.switchFive = switchFive;
        this.rowNine = rowNine;
        this.labelSeven = labelSeven;
        this.dividerEight = dividerEight;
        this.rowTen = rowTen;
        this.dividerNine = dividerNine;
        this.rowEleven = rowEleven;
        this.dividerTen = dividerTen;
        this.rowTwelve = rowTwelve;
        this.rowThirteen = rowThirteen;
        this.labelEight = labelEight;
        this.switchSix = switchSix;
        this.dividerEleven = dividerEleven;
        this.rowFourteen = rowFourteen;
        this.labelNine = labelNine;
        this.rowFifteen = rowFifteen;
        this.rowSixteen = rowSixteen;
        this.labelTen = labelTen;
        this.switchSeven = switchSeven;
        this.switchEight = switchEight;
        this.dividerTwelve = dividerTwelve;
        // rowSeventeen is the last field set, after which every public final field has been
        // assigned exactly once.
        this.rowSeventeen = rowSeventeen;
    }
}
