/*
 * Keeps the two payment radio buttons in the bottom sheet exclusive when their rows are tapped.
 * Kind 0 checks the first radio and unchecks the second, and any other kind does the reverse. Both
 * kinds set the label to the buy9 string.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import pink.left.l_clock.Buy;
import pink.left.l_clock.R;

public final class PayChoiceListener implements View.OnClickListener {
    public final int kind;
    public final Buy buy;
    public final TextView label;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;

    /**
     * BuyMenuListener passes the WeChat radio first and the Alipay radio second, and the buy
     * button reads the WeChat one.
     */
    public PayChoiceListener(Buy buy, TextView label, RadioButton firstRadio, RadioButton secondRadio, int id) {
        this.kind = id;
        this.buy = buy;
        this.label = label;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // WeChat selected
                Activity act = buy;
                label.setText(act.getString(R.string.buy9));
                firstRadio.setChecked(true);
                secondRadio.setChecked(false);
                break;
            default:
                // Alipay selected
                Activity act2 = buy;
                label.setText(act2.getString(R.string.buy9));
                firstRadio.setChecked(false);
                secondRadio.setChecked(true);
        }
    }
}
