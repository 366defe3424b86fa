/*
 * Carries one deferred UI update as a Runnable. Each constructor takes a particular updater or
 * handler object plus its data, stores them as target and payload, and fixes an integer tag in
 * type that names the kind of update. run() switches on that tag, casts target and payload back to
 * the types the matching constructor accepted, and writes the data into views, dialogs or shared
 * fields reachable through the target's owner or parent. Several branches read and write fields on
 * the owner, such as the last icon code, the night flag and the current and previous weather
 * drawables, so consecutive tasks for the same owner build on one another. Because run() touches
 * Android views, each task has to be executed on the thread that owns those views, normally the
 * main thread.
 */
package app.ui.update;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import billing.BillingAction;
import billing.BillingHandler;
import billing.BillingResponse;

import java.util.Calendar;

import pink.left.l_clock.Buy;
import pink.left.l_clock.Buy.OrderVerifier;
import pink.left.l_clock.Preview.WeatherTextUpdater;
import pink.left.l_clock.Preview.WeatherIconUpdater;
import pink.left.l_clock.Preview.TemperatureUpdater;
import pink.left.l_clock.Preview.ForecastTextUpdater;
import pink.left.l_clock.Preview.StatisticsUpdater;
import pink.left.l_clock.Preview.StatisticsUpdater.StatisticsImageUpdater;
import pink.left.l_clock.Preview.StatisticsUpdater.StatisticsSecondImageUpdater;
import pink.left.l_clock.Preview.StatisticsUpdater.StatisticsThirdImageUpdater;
import pink.left.l_clock.Preview.HumidityUpdater;
import pink.left.l_clock.Preview.DetailsUpdater;
import pink.left.l_clock.Preview.DetailsUpdater.DetailsCircleImageUpdater;
import pink.left.l_clock.Preview.DetailsUpdater.DetailsImageUpdater;
import pink.left.l_clock.Preview.ZhihuUpdater;
import pink.left.l_clock.Preview.SspaiUpdater;
import pink.left.l_clock.Preview.NeteaseUpdater;
import pink.left.l_clock.Preview.CoolApkUpdater;
import pink.left.l_clock.Preview.YoutubeUpdater;
import pink.left.l_clock.Preview.TwitterUpdater;
import pink.left.l_clock.R;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeTemperatureUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeWeatherTextUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeWeatherIconUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeWeatherIconByTimeUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeHumidityUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeDetailsUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeDetailsUpdater.HomeCircleImageUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeDetailsUpdater.HomeImageUpdater;
import pink.left.l_clock.defaultMode_screen.HomeUpdaters.HomeErrorTextUpdater;

import app.account.Prefs;

import app.ui.BuyDismissListener;

public final class ViewUpdateTask implements Runnable {
    /**
     * The object whose owner or parent holds the views to change. Its runtime class always matches
     * the constructor that stored it, and the field is final, which is what keeps the casts in
     * run() from failing.
     */
    public final Object target;
    /**
     * Tag chosen by the constructor and read only by the switch in run(). Tags cover 0 to 29 but
     * are not in declaration order: the home humidity updater gets 21 while the home temperature
     * updater declared before it gets 22. A new constructor needs an unused number and a matching
     * case.
     */
    public final int type;
    /**
     * Data for the update: a String for tags 0 to 2, a Bitmap for tags 9, 10, 11, 13, 14, 27 and
     * 28, and a String array for every other tag. The arrays are read by position, so each case
     * depends on its own slot layout.
     */
    public final Object payload;

    /**
     * Tag 0 pairs a billing handler with the SKU id that could not be found; run() turns the pair
     * into an error callback on the handler's listener.
     */
    public ViewUpdateTask(BillingHandler target, String payload) {
        this.type = 0;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tag 2 pairs a verifier with the reply string from the server; run() either accepts the reply
     * as a license code or counts it as a failed attempt and retries.
     */
    public ViewUpdateTask(OrderVerifier target, String payload) {
        this.type = 2;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tag 1 pairs a purchase screen with a timestamp string that run() passes on when it requests
     * the order again.
     */
    public ViewUpdateTask(Buy target, String payload) {
        this.type = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The String-array constructors differ only in the tag they store. The array reference is kept
     * as given, with no copy, so changes the caller makes to it before run() executes are what get
     * shown.
     */
    public ViewUpdateTask(WeatherTextUpdater target, String[] payload) {
        this.type = 4;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(WeatherIconUpdater target, String[] payload) {
        this.type = 5;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(TemperatureUpdater target, String[] payload) {
        this.type = 6;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(ForecastTextUpdater target, String[] payload) {
        this.type = 3;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tags 9, 10 and 11 each target one of three image slots on the same statistics screen, so the
     * three images can be delivered by separate tasks in any order.
     */
    public ViewUpdateTask(StatisticsImageUpdater target, Bitmap payload) {
        this.type = 9;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(StatisticsSecondImageUpdater target, Bitmap payload) {
        this.type = 10;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(StatisticsThirdImageUpdater target, Bitmap payload) {
        this.type = 11;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tag 8 carries a statistics array of at least 18 entries; slots 1 to 4 must be integer
     * strings because run() parses and subtracts them.
     */
    public ViewUpdateTask(StatisticsUpdater target, String[] payload) {
        this.type = 8;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HumidityUpdater target, String[] payload) {
        this.type = 7;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(DetailsCircleImageUpdater target, Bitmap payload) {
        this.type = 13;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(DetailsImageUpdater target, Bitmap payload) {
        this.type = 14;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tag 12 carries a details array of at least 16 entries; run() never reads slots 1 and 8.
     */
    public ViewUpdateTask(DetailsUpdater target, String[] payload) {
        this.type = 12;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(ZhihuUpdater target, String[] payload) {
        this.type = 15;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(SspaiUpdater target, String[] payload) {
        this.type = 16;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(NeteaseUpdater target, String[] payload) {
        this.type = 17;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(CoolApkUpdater target, String[] payload) {
        this.type = 18;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(YoutubeUpdater target, String[] payload) {
        this.type = 19;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(TwitterUpdater target, String[] payload) {
        this.type = 20;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tags 21 to 29 target home-screen updaters, whose views run() reaches through parent.owner,
     * or parent.parent.owner for the two image updaters, rather than through owner directly.
     */
    public ViewUpdateTask(HomeTemperatureUpdater target, String[] payload) {
        this.type = 22;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HomeWeatherTextUpdater target, String[] payload) {
        this.type = 23;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HomeWeatherIconUpdater target, String[] payload) {
        this.type = 24;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HomeWeatherIconByTimeUpdater target, String[] payload) {
        this.type = 25;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HomeHumidityUpdater target, String[] payload) {
        this.type = 21;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tags 27 and 28 belong to updaters nested one level deeper than the other home updaters,
     * which is why run() needs two parent hops for them.
     */
    public ViewUpdateTask(HomeCircleImageUpdater target, Bitmap payload) {
        this.type = 27;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HomeImageUpdater target, Bitmap payload) {
        this.type = 28;
        this.target = target;
        this.payload = payload;
    }

    public ViewUpdateTask(HomeDetailsUpdater target, String[] payload) {
        this.type = 26;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Tag 29 shows a value, or the owner's network error state on the same view when slot 0 is
     * "error".
     */
    public ViewUpdateTask(HomeErrorTextUpdater target, String[] payload) {
        this.type = 29;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Every case casts target and payload to the pair its constructor accepted. Each case assumes
     * the payload is non-null and, for arrays, long enough for the highest index it reads;
     * otherwise a NullPointerException or ArrayIndexOutOfBoundsException escapes from run().
     */
    @Override
    public final void run() {
        // Every one of the 30 constructor tags has a case here, although the cases are not in
        // numeric order (23 comes after 26). A tag without a case would simply do nothing.
        switch (this.type) {
            case 0:
                BillingHandler object = (BillingHandler) target;
                String skuId = (String) payload;

                // Reports the missing SKU to the handler's listener with the SKU_NOT_EXIST
                // response and the id embedded in the message, passing the handler itself as the
                // source. The listener has to be set before this runs or the call throws.
                object.listener.onBillingError(object, new BillingAction(BillingResponse.SKU_NOT_EXIST,
                        "The SKU id: " + skuId + " doesn't seem to exist on Play Console", 99));
                break;

            case 1:
                Buy object1 = (Buy) target;
                String timestamp = (String) payload;
                // Requests the order again with the order number stored on the purchase screen and
                // the timestamp carried in this task's payload.
                object1.requestWechatOrder(object1.orderNo, timestamp);
                break;

            case 2:
                OrderVerifier object2 = (OrderVerifier) target;
                String response = (String) payload;
                // Any reply other than these three failure strings counts as success and is used
                // as the license code in the bind step below.
                if (!response.equals("order_not_exist") && !response.equals("timestamp_error") && !response.equals("check_error")) {
                    // Closes the waiting dialog left from verification; the isShowing check avoids
                    // dismissing a dialog that is already gone.
                    if (object2.owner.loadingDialog.isShowing()) {
                        object2.owner.loadingDialog.dismiss();
                    }
                    object2.owner.licenseCode = response;
                    long currentTimeMillis = System.currentTimeMillis();
                    // Integer division turns milliseconds into whole seconds, e.g. 12345678 ms
                    // gives "12345". The bind request receives this string as its timestamp.
                    object2.owner.timestamp = String.valueOf(currentTimeMillis / 1000);
                    // Sends the "bind" request with expiry date, license code, device id and
                    // timestamp, all read back from owner fields. That is why licenseCode and
                    // timestamp are assigned just above; reordering these lines would send stale
                    // values.
                    object2.owner.sendUnbindRequest("bind", object2.owner.expireDate, object2.owner.licenseCode, object2.owner.deviceId, object2.owner.timestamp);
                    // The progress dialog is shown after the request is sent, so it covers the
                    // wait for the bind reply.
                    object2.owner.showLoadingDialog(object2.owner.getString(R.string.progressDialog), object2.owner.getString(R.string.progressDialog1), false);
                } /* If of response*/ else if (object2.owner.tempCount == 2) {
                    object2.owner.tempCount = 0;
                    // The alert is built only while the activity is not finishing, since a dialog
                    // needs a live activity window. The loading dialog below is dismissed either
                    // way.
                    if (!object2.owner.isFinishing()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(object2.owner);
                        // Inflates the custom alert layout with a null parent; the builder's
                        // setView then supplies the container.
                        View inflate = View.inflate(object2.owner, R.layout.alert_dialog, null);
                        builder.setView(inflate);
                        builder.setCancelable(true);
                        TextView titleText = inflate.findViewById(R.id.alert_dialog_title);
                        TextView contentText = inflate.findViewById(R.id.alert_dialog_content);
                        TextView okButton = inflate.findViewById(R.id.alert_dialog_btn_comfirm);
                        TextView cancelButton = inflate.findViewById(R.id.alert_dialog_btn_cancel);
                        titleText.setText(object2.owner.getString(R.string.buy4));
                        contentText.setText(object2.owner.getString(R.string.buy19));
                        // The dialog is stored on the owner before show() is called, so other code
                        // holding the owner can reach it later.
                        object2.owner.dialog = builder.create();
                        // Both buttons share one listener class, told apart by the second
                        // argument: 0 for the confirm button and 1 for the cancel button.
                        okButton.setOnClickListener(new BuyDismissListener(object2, 0));
                        cancelButton.setOnClickListener(new BuyDismissListener(object2, 1));
                        object2.owner.dialog.show();
                    } /* If of isFinishing */
                    // Runs whether or not the alert was built, so the waiting dialog does not stay
                    // open after the retries are used up.
                    if (object2.owner.loadingDialog.isShowing()) {
                        object2.owner.loadingDialog.dismiss();
                    }
                } /* else of tempCount */ else {
                    // Each retry requests the order again with a fresh seconds-based timestamp
                    // computed here rather than an older one.
                    object2.owner.tempCount++;
                    long serial = System.currentTimeMillis();
                    String serialNumber = String.valueOf(serial / 1000);
                    object2.owner.requestWechatOrder(object2.owner.orderNo, serialNumber);
                }
                break;

            case 3:
                ForecastTextUpdater object3 = (ForecastTextUpdater) target;
                // Only slot 0 is read. The text color is read from preferences on every update, so
                // a changed color setting takes effect on the next task without any other call.
                String[] text = (String[]) payload;

                ((TextView) object3.owner.weiboBinding.valueView).setTextColor(Prefs.WeiboPrefs.getColor());
                ((TextView) object3.owner.weiboBinding.valueView).setText(text[0]);
                break;

            case 4:
                WeatherTextUpdater object4 = (WeatherTextUpdater) target;
                String[] data = (String[]) payload;
                // When slot 0 is "error", both fields keep their last good values; otherwise slots
                // 0 and 1 fill the two number fields.
                if (!data[0].equals("error")) {
                    object4.owner.steamBinding.timeHrnumText.setText(data[0]);
                    object4.owner.steamBinding.timeMinnumText.setText(data[1]);
                }
                break;

            case 5:
                WeatherIconUpdater object5 = (WeatherIconUpdater) target;
                String[] weatherData = (String[]) payload;
                // Mode 0 expects slot 1 to be a code such as "01d" that maps almost one to one
                // onto the animated_ drawables. Mode 1 expects a numeric code and picks day or
                // night art from the clock. With any other mode, or with "error" in slot 0,
                // nothing on the view changes.
                if (Prefs.WeatherPrefs.getMode() == 0 && !weatherData[0].equals("error")) {
                    ((TextView) object5.owner.weatherBinding.iconView).setTextColor(Prefs.WeatherPrefs.getColor());
                    ((TextView) object5.owner.weatherBinding.iconView).setText(object5.owner.getString(R.string.weather_text, weatherData[0]));
                    // The icon is replaced only when the code differs from weatherIconCode, which
                    // keeps a running animation from being reset by every update that carries the
                    // same code. The owner's weatherIconCode must be non-null before the first
                    // call.
                    if (!object5.owner.weatherIconCode.equals(weatherData[1])) {
                        // Codes ending in "n" get their own drawable only for 01, 02, 10 and 13;
                        // the pairs 03, 04, 09, 11 and 50 share the "d" drawable. A code outside
                        // this list matches no case and leaves the current image in place.
                        switch (weatherData[1]) {
                            case "01d":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_01d);
                                break;
                            case "01n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_01n);
                                break;
                            case "02d":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_02d);
                                break;
                            case "02n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_02n);
                                break;
                            case "03d":
                            case "03n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_03d);
                                break;
                            case "04d":
                            case "04n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_04d);
                                break;
                            case "50d":
                            case "50n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_50d);
                                break;
                            case "09d":
                            case "09n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_09d);
                                break;
                            case "10d":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_10d);
                                break;
                            case "10n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_10n);
                                break;
                            case "11d":
                            case "11n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_11d);
                                break;
                            case "13d":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_13d);
                                break;
                            case "13n":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_13n);
                                break;
                        } /* switch of weatherData[1] */
                        // The drawable is read back from the view after setImageResource, so the
                        // animation calls below act on the object actually displayed.
                        object5.owner.weatherDrawable = ((ImageView) object5.owner.weatherBinding.valueView).getDrawable();
                        if (object5.owner.weatherDrawable instanceof Animatable) {
                            // Stops the previous animation before starting the new one, so only
                            // one icon animation from this code keeps running. The null check lets
                            // this run when no earlier drawable has been stored.
                            if (object5.owner.previousWeatherDrawable != null && ((Animatable) object5.owner.previousWeatherDrawable).isRunning()) {
                                ((Animatable) object5.owner.previousWeatherDrawable).stop();
                            }
                            if (object5.owner.previousWeatherDrawable != object5.owner.weatherDrawable) {
                                ((Animatable) object5.owner.weatherDrawable).start();
                            }
                        } /* If of weatherDrawable */
                        // Records the shown drawable and code for the next update. The next task
                        // compares against these fields, so they are written even when the
                        // drawable is not animatable.
                        object5.owner.previousWeatherDrawable = object5.owner.weatherDrawable;
                        /* remember to update weatherIconCode */
                        object5.owner.weatherIconCode = weatherData[1];
                    } /* If of weatherIconCode */
                } else if (Prefs.WeatherPrefs.getMode() == 1 && !weatherData[0].equals("error")) {
                    ((TextView) object5.owner.weatherBinding.iconView).setTextColor(Prefs.WeatherPrefs.getColor());
                    ((TextView) object5.owner.weatherBinding.iconView).setText(object5.owner.getString(R.string.weather_text, weatherData[0]));
                    Calendar calendar1 = Calendar.getInstance();
                    int hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                    // Hours 18 to 23 and 0 to 6 count as night, so 06:59 is night and 07:00 is
                    // day. The cases below repeat the same hour test when they choose between day
                    // and night drawables.
                    boolean isNight = hour1 >= 18 || hour1 <= 6;
                    // Unlike mode 0, this branch also redraws when the night flag flips even
                    // though the code is unchanged. The icon therefore switches art on the first
                    // update at or after 07:00 and 18:00.
                    if (!object5.owner.weatherIconCode.equals(weatherData[1]) || isNight != object5.owner.weatherNight) {
                        object5.owner.weatherNight = isNight;
                        // Some codes always use one drawable whatever the hour: "33" and "36"
                        // always get animated_10n, "34" animated_13n and "32" animated_fog_night.
                        // By contrast, "0", "30", "1", "3", the "13" group and "18" choose by the
                        // hour.
                        switch (weatherData[1]) {
                            case "0":
                            case "30":
                                if (hour1 >= 18 || hour1 <= 6) {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_01n);
                                } else {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_01d);
                                }
                                break;

                            case "1":
                                if (hour1 >= 18 || hour1 <= 6) {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_02n);
                                } else {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_02d);
                                }
                                break;

                            case "2":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_03d);
                                break;

                            case "3":
                                if (hour1 >= 18 || hour1 <= 6) {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_10n);
                                } else {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_10d);
                                }
                                break;

                            case "33":
                            case "36":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_10n);
                                break;

                            case "4":
                            case "5":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_11d);
                                break;

                            case "6":
                            case "7":
                            case "8":
                            case "9":
                            case "10":
                            case "11":
                            case "12":
                            case "19":
                            case "21":
                            case "22":
                            case "23":
                            case "24":
                            case "25":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_09d);
                                break;

                            case "13":
                            case "14":
                            case "15":
                            case "16":
                            case "17":
                            case "26":
                            case "27":
                            case "28":
                                if (hour1 >= 18 || hour1 <= 6) {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_13n);
                                } else {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_13d);
                                }
                                break;

                            case "34":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_13n);
                                break;

                            case "20":
                            case "29":
                            case "31":
                            case "35":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_dust);
                                break;

                            case "18":
                                if (hour1 >= 18 || hour1 <= 6) {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_fog_night);
                                } else {
                                    ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_fog_day);
                                }
                                break;

                            case "32":
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_fog_night);
                                break;

                            // Codes not listed, including non-numeric strings, fall back to
                            // animated_01d. So, unlike mode 0, the image always changes when this
                            // switch runs.
                            default:
                                ((ImageView) object5.owner.weatherBinding.valueView).setImageResource(R.drawable.animated_01d);
                                break;
                        } /* switch of weatherData[1] */
                        object5.owner.weatherDrawable = ((ImageView) object5.owner.weatherBinding.valueView).getDrawable();
                        if (object5.owner.weatherDrawable instanceof Animatable) {
                            if (object5.owner.previousWeatherDrawable != null && ((Animatable) object5.owner.previousWeatherDrawable).isRunning()) {
                                ((Animatable) object5.owner.previousWeatherDrawable).stop();
                            }
                            if (object5.owner.previousWeatherDrawable != object5.owner.weatherDrawable) {
                                ((Animatable) object5.owner.weatherDrawable).start();
                            }
                        } /* If of weatherDrawable */
                        object5.owner.previousWeatherDrawable = object5.owner.weatherDrawable;
                        /* remember to update weatherIconCode */
                        object5.owner.weatherIconCode = weatherData[1];
                    } /* If of weatherIconCode */
                } /* else of weatherPrefs.getMode */
                break;

            case 6:
                TemperatureUpdater object6 = (TemperatureUpdater) target;
                // Expects at least two entries. Slots 0 and 1 go straight to the hour and minute
                // number fields with no "error" check.
                String[] temperatureText = (String[]) payload;

                object6.owner.switchBinding.timeHrnumText.setText(temperatureText[0]);
                object6.owner.switchBinding.timeMinnumText.setText(temperatureText[1]);
                break;

            case 7:
                HumidityUpdater object7 = (HumidityUpdater) target;
                // Only slot 0 is read; the color from preferences is applied before the text.
                String[] humidityText = (String[]) payload;

                ((TextView) object7.owner.bilibiliBinding.valueView).setTextColor(Prefs.BilibiliPrefs.getColor());
                ((TextView) object7.owner.bilibiliBinding.valueView).setText(humidityText[0]);
                break;

            case 8:
                StatisticsUpdater object8 = (StatisticsUpdater) target;
                String[] statisticsText = (String[]) payload;

                // Slot 0 is shown as the month. The remaining slots are read in groups below, and
                // this case never reads slots 9, 12 and 15.
                object8.owner.switchAltBinding.month.setText(statisticsText[0]);

                // String.valueOf on a String yields the same text, and a null slot shows as "null"
                // instead of throwing.
                object8.owner.switchAltBinding.daysPlayed.setText(String.valueOf(statisticsText[1]));
                // Shows a sign and the absolute difference of slots 1 and 2. For example, 12 and 9
                // give "Versus last month: + 3", while 9 and 12 give "Versus last month: - 3".
                // Both slots must be integer strings or parseInt throws NumberFormatException.
                object8.owner.switchAltBinding.daysPlayedVsLast.setText("Versus last month: "
                        + ((Integer.parseInt(statisticsText[1]) - Integer.parseInt(statisticsText[2])) > 0 ? "+" : "-") + " "
                        + Math.abs(Integer.parseInt(statisticsText[1]) - Integer.parseInt(statisticsText[2])));
                object8.owner.switchAltBinding.timePlayedHr.setText(String.valueOf(statisticsText[5]));

                object8.owner.switchAltBinding.timePlayedMin.setText(String.valueOf(statisticsText[6]));
                // Here the sign comes from comparing slots 3 and 4, while the amount is taken from
                // slots 7 and 8 as ready-made text. For example, slot 7 "1" and slot 8 "20" give
                // "1hr 20min" after the sign.
                object8.owner.switchAltBinding.timePlayVsLast.setText("Versus last month: "
                        + ((Integer.parseInt(statisticsText[3]) - Integer.parseInt(statisticsText[4])) > 0 ? "+" : "-") + " "
                        + statisticsText[7] + "hr " + statisticsText[8] + "min");
                // Slots 10, 13 and 16 hold the three names and slots 11, 14 and 17 their day
                // counts, so the array needs at least 18 entries.
                object8.owner.switchAltBinding.firstGameName.setText(statisticsText[10]);

                object8.owner.switchAltBinding.firstGameDaysPlayed.setText(String.valueOf(statisticsText[11]));
                object8.owner.switchAltBinding.secondGameName.setText(statisticsText[13]);

                object8.owner.switchAltBinding.secondGameDaysPlayed.setText(String.valueOf(statisticsText[14]));
                object8.owner.switchAltBinding.thirdGameName.setText(statisticsText[16]);

                object8.owner.switchAltBinding.thirdGameDays.setText(String.valueOf(statisticsText[17]));
                break;

            case 9:
                StatisticsImageUpdater object9 = (StatisticsImageUpdater) target;
                Bitmap contributionsBitmap = (Bitmap) payload;

                // The image tags reach the views through the parent updater's owner; each of the
                // three image slots gets its own task and view.
                object9.parent.owner.switchAltBinding.firstGameImage.setImageBitmap(contributionsBitmap);
                break;

            case 10:
                StatisticsSecondImageUpdater object10 = (StatisticsSecondImageUpdater) target;
                Bitmap codingTimeBitmap = (Bitmap) payload;

                object10.parent.owner.switchAltBinding.secondGameImage.setImageBitmap(codingTimeBitmap);
                break;

            case 11:
                StatisticsThirdImageUpdater object11 = (StatisticsThirdImageUpdater) target;
                Bitmap avatarBitmap = (Bitmap) payload;

                object11.parent.owner.switchAltBinding.thirdGameImage.setImageBitmap(avatarBitmap);
                break;

            case 12:
                DetailsUpdater object12 = (DetailsUpdater) target;
                // The details array must have at least 16 entries. Each slot is written to the
                // info text view with the same number, and slots 1 and 8 are not shown.
                String[] detailsText = (String[]) payload;

                ((TextView) object12.owner.bilibiliAltBinding.infoText0).setText(detailsText[0]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText2).setText(detailsText[2]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText3).setText(detailsText[3]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText4).setText(detailsText[4]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText5).setText(detailsText[5]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText10).setText(detailsText[10]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText11).setText(detailsText[11]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText9).setText(detailsText[9]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText13).setText(detailsText[13]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText14).setText(detailsText[14]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText15).setText(detailsText[15]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText7).setText(detailsText[7]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText6).setText(detailsText[6]);
                ((TextView) object12.owner.bilibiliAltBinding.infoText12).setText(detailsText[12]);
                break;

            case 13:
                DetailsCircleImageUpdater object13 = (DetailsCircleImageUpdater) target;
                // The avatar view is cast to CircleImageView from the circle image view library,
                // so the layout must use that class for the avatar or the cast fails.
                Bitmap circleBitmap = (Bitmap) payload;

                ((CircleImageView) object13.parent.owner.bilibiliAltBinding.avatarImage).setImageBitmap(circleBitmap);
                break;

            case 14:
                DetailsImageUpdater object14 = (DetailsImageUpdater) target;
                // The banner goes into a plain ImageView of the same binding as the avatar.
                Bitmap imageBitmap = (Bitmap) payload;

                ((ImageView) object14.parent.owner.bilibiliAltBinding.bannerImage).setImageBitmap(imageBitmap);
                break;

            case 15:
                ZhihuUpdater object15 = (ZhihuUpdater) target;
                // Cases 15 to 18 show slot 0 without checking for "error", so any text in that
                // slot replaces the current value.
                String[] votesText = (String[]) payload;

                ((TextView) object15.owner.zhihuBinding.valueView).setTextColor(Prefs.ZhihuPrefs.getColor());
                ((TextView) object15.owner.zhihuBinding.valueView).setText(votesText[0]);
                break;

            case 16:
                SspaiUpdater object16 = (SspaiUpdater) target;
                String[] likesText = (String[]) payload;

                ((TextView) object16.owner.sspaiBinding.valueView).setTextColor(Prefs.SspaiPrefs.getColor());
                ((TextView) object16.owner.sspaiBinding.valueView).setText(likesText[0]);
                break;

            case 17:
                NeteaseUpdater object17 = (NeteaseUpdater) target;
                String[] levelText = (String[]) payload;

                ((TextView) object17.owner.neteaseBinding.valueView).setTextColor(Prefs.NeteaseMusicPrefs.getColor());
                ((TextView) object17.owner.neteaseBinding.valueView).setText(levelText[0]);
                break;

            case 18:
                CoolApkUpdater object18 = (CoolApkUpdater) target;
                String[] followText = (String[]) payload;

                ((TextView) object18.owner.coolApkBinding.valueView).setTextColor(Prefs.CoolApkPrefs.getColor());
                ((TextView) object18.owner.coolApkBinding.valueView).setText(followText[0]);
                break;

            case 19:
                YoutubeUpdater object19 = (YoutubeUpdater) target;
                String[] subscribersText = (String[]) payload;
                // Cases 19 and 20 skip the update when slot 0 is "error", keeping the last shown
                // value and its color.
                if (!subscribersText[0].equals("error")) {
                    ((TextView) object19.owner.youTubeBinding.valueView).setTextColor(Prefs.YoutubePrefs.getColor());
                    ((TextView) object19.owner.youTubeBinding.valueView).setText(subscribersText[0]);
                }
                break;

            case 20:
                TwitterUpdater object20 = (TwitterUpdater) target;
                String[] tweetsText = (String[]) payload;
                if (!tweetsText[0].equals("error")) {
                    ((TextView) object20.owner.twitterBinding.valueView).setTextColor(Prefs.TwitterPrefs.getColor());
                    ((TextView) object20.owner.twitterBinding.valueView).setText(tweetsText[0]);
                }
                break;

            case 21:
                // Home cases use colors from preferences only when the purchase flag is set and
                // white otherwise. Every update reapplies this choice, so a change in purchase
                // state shows on the next task.
                HomeHumidityUpdater object21 = (HomeHumidityUpdater) target;
                String[] humidityText1 = (String[]) payload;
                // On "error", the home view gets the owner's network error treatment instead of a
                // value. The break inside this branch ends the case early, with the same effect as
                // the break after the else.
                if (humidityText1[0].equals("error")) {
                    object21.parent.owner.showNetworkError((TextView) object21.parent.owner.weiboView.valueView);
                    break;
                } else {
                    ((TextView) object21.parent.owner.weiboView.valueView).setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.WeiboPrefs.getColor() : Color.WHITE);
                    ((TextView) object21.parent.owner.weiboView.valueView).setText(humidityText1[0]);
                }
                break;

            case 22:
                HomeTemperatureUpdater object22 = (HomeTemperatureUpdater) target;
                String[] temperatureText1 = (String[]) payload;
                if (temperatureText1[0].equals("error")) {
                    // The error display depends on a preference: mode 1 paints all four texts with
                    // the error color and keeps the old numbers, and any other mode leaves the
                    // view untouched.
                    int errorMode = Prefs.ErrorPrefs.getNetErrorMode();
                    switch (errorMode) {
                        case 1:
                            object22.parent.owner.steamView.timeHrText.setTextColor(Prefs.ErrorPrefs.getErrorColor());
                            object22.parent.owner.steamView.timeHrnumText.setTextColor(Prefs.ErrorPrefs.getErrorColor());
                            object22.parent.owner.steamView.timeMinText.setTextColor(Prefs.ErrorPrefs.getErrorColor());
                            object22.parent.owner.steamView.timeMinnumText.setTextColor(Prefs.ErrorPrefs.getErrorColor());
                            break;
                    }
                } else {
                    // The number fields use getColor and the label fields use getHourColor, each
                    // falling back to white without a purchase. Slots 0 and 1 become the hour and
                    // minute numbers.
                    object22.parent.owner.steamView.timeHrnumText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.SteamPrefs.getColor() : Color.WHITE);
                    object22.parent.owner.steamView.timeHrnumText.setText(temperatureText1[0]);

                    object22.parent.owner.steamView.timeHrText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.SteamPrefs.getHourColor() : Color.WHITE);
                    object22.parent.owner.steamView.timeMinnumText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.SteamPrefs.getColor() : Color.WHITE);
                    object22.parent.owner.steamView.timeMinnumText.setText(temperatureText1[1]);
                    object22.parent.owner.steamView.timeMinText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.SteamPrefs.getHourColor() : Color.WHITE);
                }
                break;

            case 24:
                HomeWeatherIconUpdater object23 = (HomeWeatherIconUpdater) target;
                String[] weatherData1 = (String[]) payload;
                // Follows preview mode 0 but goes through parent.owner, and on "error" it shows
                // the network error state rather than leaving the view unchanged.
                if (weatherData1[0].equals("error")) {
                    object23.parent.owner.showNetworkError((TextView) object23.parent.owner.weatherView.iconView);
                } else {
                    ((TextView) object23.parent.owner.weatherView.iconView).setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.WeatherPrefs.getColor() : Color.WHITE);
                    ((TextView) object23.parent.owner.weatherView.iconView).setText(object23.parent.owner.getString(R.string.weather_text, weatherData1[0]));
                    // Comparing against the stored code prevents the same code from restarting the
                    // animation; weatherIconCode must be non-null before the first call.
                    if (!object23.parent.owner.weatherIconCode.equals(weatherData1[1])) {
                        /* if the last icon code is different from weather data */
                        /* set icon */
                        switch (weatherData1[1]) {
                            case "01d":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_01d);
                                break;

                            case "01n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_01n);
                                break;

                            case "02d":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_02d);
                                break;

                            case "02n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_02n);
                                break;

                            case "03d":
                            case "03n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_03d);
                                break;

                            case "04d":
                            case "04n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_04d);
                                break;

                            case "50d":
                            case "50n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_50d);
                                break;

                            case "09d":
                            case "09n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_09d);
                                break;

                            case "10d":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_10d);
                                break;

                            case "10n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_10n);
                                break;

                            case "11d":
                            case "11n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_11d);
                                break;

                            case "13d":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_13d);
                                break;

                            case "13n":
                                ((ImageView) object23.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_13n);
                                break;

                            // An unlisted code leaves the image as it was, yet the code is still
                            // stored below, so a repeat of that code does not reach this switch
                            // again.
                            default:
                                break;
                        }
                        /* set background & start animation */
                        object23.parent.owner.weatherDrawable = ((ImageView) object23.parent.owner.weatherView.valueView).getDrawable();
                        if (object23.parent.owner.weatherDrawable instanceof Animatable) {
                            if (object23.parent.owner.previousWeatherDrawable != null && ((Animatable) object23.parent.owner.previousWeatherDrawable).isRunning()) {
                                ((Animatable) object23.parent.owner.previousWeatherDrawable).stop();
                            }
                            if (object23.parent.owner.previousWeatherDrawable != object23.parent.owner.weatherDrawable) {
                                ((Animatable) object23.parent.owner.weatherDrawable).start();
                            }
                        }
                        object23.parent.owner.previousWeatherDrawable = object23.parent.owner.weatherDrawable;
                        /* remember to update defaultSortValue */
                        object23.parent.owner.weatherIconCode = weatherData1[1];
                    } /* If defaultSortValue */
                } /* End of else of weatherData[0] */
                break;

            case 25:
                HomeWeatherIconByTimeUpdater object24 = (HomeWeatherIconByTimeUpdater) target;
                String[] weatherData2 = (String[]) payload;
                if (weatherData2[0].equals("error")) {
                    object24.parent.owner.showNetworkError((TextView) object24.parent.owner.weatherView.iconView);
                } else {
                    ((TextView) object24.parent.owner.weatherView.iconView).setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.WeatherPrefs.getColor() : Color.WHITE);
                    ((TextView) object24.parent.owner.weatherView.iconView).setText(object24.parent.owner.getString(R.string.weather_text, weatherData2[0]));
                    /* get hour of day */
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);

                    // Same night window as the preview: 18:00 through 06:59.
                    boolean isNight = hour >= 18 || hour <= 6;
                    // Redraws on a new code or on a day/night flip. The flag is saved before the
                    // switch, so the next task compares against the current period.
                    if (!object24.parent.owner.weatherIconCode.equals(weatherData2[1]) || isNight != object24.parent.owner.weatherNight) {
                        /* if the last icon code is different from weather data */ /* or the night flag is different */
                        /* update the night flag */
                        object24.parent.owner.weatherNight = isNight;
                        /* set icon */
                        switch (weatherData2[1]) {
                            case "0":
                            case "30":
                                if (hour >= 18 || hour <= 6) {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_01n);
                                } else {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_01d);
                                }
                                break;

                            case "1":
                                if (hour >= 18 || hour <= 6) {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_02n);
                                } else {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_02d);
                                }
                                break;

                            case "2":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_03d);
                                break;

                            case "3":
                                if (hour >= 18 || hour <= 6) {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_10n);
                                } else {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_10d);
                                }
                                break;

                            case "33":
                            case "36":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_10n);
                                break;

                            case "4":
                            case "5":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_11d);
                                break;

                            case "6":
                            case "7":
                            case "8":
                            case "9":
                            case "10":
                            case "11":
                            case "12":
                            case "19":
                            case "21":
                            case "22":
                            case "23":
                            case "24":
                            case "25":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_09d);
                                break;

                            case "13":
                            case "14":
                            case "15":
                            case "16":
                            case "17":
                            case "26":
                            case "27":
                            case "28":
                                if (hour >= 18 || hour <= 6) {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_13n);
                                } else {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_13d);
                                }
                                break;

                            case "34":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_13n);
                                break;

                            case "20":
                            case "29":
                            case "31":
                            case "35":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_dust);
                                break;

                            case "18":
                                if (hour >= 18 || hour <= 6) {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_fog_night);
                                } else {
                                    ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_fog_day);
                                }
                                break;

                            case "32":
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_fog_night);
                                break;

                            // Unknown codes fall back to animated_01d, which then stays until the
                            // code or the night flag changes.
                            default:
                                ((ImageView) object24.parent.owner.weatherView.valueView).setImageResource(R.drawable.animated_01d);
                                break;
                        }
                        /* set background & start animation */
                        object24.parent.owner.weatherDrawable = ((ImageView) object24.parent.owner.weatherView.valueView).getDrawable();
                        if (object24.parent.owner.weatherDrawable instanceof Animatable) {
                            if (object24.parent.owner.previousWeatherDrawable != null && ((Animatable) object24.parent.owner.previousWeatherDrawable).isRunning()) {
                                ((Animatable) object24.parent.owner.previousWeatherDrawable).stop();
                            }
                            if (object24.parent.owner.previousWeatherDrawable != object24.parent.owner.weatherDrawable) {
                                ((Animatable) object24.parent.owner.weatherDrawable).start();
                            }
                        }
                        object24.parent.owner.previousWeatherDrawable = object24.parent.owner.weatherDrawable;
                        /* remember to update defaultSortValue */
                        object24.parent.owner.weatherIconCode = weatherData2[1];
                    } /* If defaultSortValue */
                } /* End of else of weatherData[0] */
                break;

            case 26:
                HomeDetailsUpdater object25 = (HomeDetailsUpdater) target;
                // Same slot layout as the preview details case, written through parent.owner: at
                // least 16 entries, with slots 1 and 8 unused.
                String[] bilibiliText = (String[]) payload;

                ((TextView) object25.parent.owner.biliViewAlt.infoText0).setText(bilibiliText[0]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText2).setText(bilibiliText[2]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText3).setText(bilibiliText[3]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText4).setText(bilibiliText[4]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText5).setText(bilibiliText[5]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText10).setText(bilibiliText[10]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText11).setText(bilibiliText[11]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText9).setText(bilibiliText[9]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText13).setText(bilibiliText[13]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText14).setText(bilibiliText[14]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText15).setText(bilibiliText[15]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText7).setText(bilibiliText[7]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText6).setText(bilibiliText[6]);
                ((TextView) object25.parent.owner.biliViewAlt.infoText12).setText(bilibiliText[12]);
                break;

            case 23:
                HomeWeatherTextUpdater object26 = (HomeWeatherTextUpdater) target;
                String[] steamText = (String[]) payload;

                // Both number colors come from getNumberColor when purchased and white otherwise.
                // Slots 0 and 1 become the hour and minute numbers with no "error" check.
                object26.parent.owner.nintendoView.timeMinnumText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.NintendoSwitchPrefs.getNumberColor() : Color.WHITE);
                object26.parent.owner.nintendoView.timeHrnumText.setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.NintendoSwitchPrefs.getNumberColor() : Color.WHITE);
                object26.parent.owner.nintendoView.timeHrnumText.setText(steamText[0]);
                object26.parent.owner.nintendoView.timeMinnumText.setText(steamText[1]);
                break;

            // The images for tags 27 and 28 sit two updater levels down, so the owner is reached
            // as parent.parent.owner.
            case 27:
                HomeCircleImageUpdater object27 = (HomeCircleImageUpdater) target;
                Bitmap circleBitmap1 = (Bitmap) payload;

                ((CircleImageView) object27.parent.parent.owner.biliViewAlt.avatarImage).setImageBitmap(circleBitmap1);
                break;

            case 28:
                HomeImageUpdater object28 = (HomeImageUpdater) target;
                Bitmap imageBitmap1 = (Bitmap) payload;

                ((ImageView) object28.parent.parent.owner.biliViewAlt.bannerImage).setImageBitmap(imageBitmap1);
                break;

            case 29:
                HomeErrorTextUpdater object29 = (HomeErrorTextUpdater) target;
                String[] errorText = (String[]) payload;
                // Unlike the other home cases, the success test comes first here; the error branch
                // uses the same showNetworkError call as the other home cases.
                if (!errorText[0].equals("error")) {
                    ((TextView) object29.parent.owner.biliView.valueView).setTextColor(Prefs.PurchasePrefs.isPurchased() ? Prefs.BilibiliPrefs.getColor() : Color.WHITE);
                    ((TextView) object29.parent.owner.biliView.valueView).setText(errorText[0]);
                } else {
                    object29.parent.owner.showNetworkError((TextView) object29.parent.owner.biliView.valueView);
                }
                break;

        }
    }
}
