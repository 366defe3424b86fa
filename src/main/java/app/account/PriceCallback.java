/*
 * Handles the HTTP response of a price request and writes a description, an actual price and a
 * display price into a Buy object, then persists them with saveLocalSettings. The callback passed
 * in must be a BuyHolder, because both paths cast it to reach its buy field. On a network failure
 * or unparsable JSON, the buy27 string and 1500 for both prices are stored instead.
 */
package app.account;

import android.content.Context;

import java.io.IOException;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.BuyHolder;

import pink.left.l_clock.Buy;
import pink.left.l_clock.R;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 价格回调
 */
public class PriceCallback implements Callback {
    /**
     * Must be a BuyHolder at run time; any other SyncListener makes the cast in both handlers
     * throw ClassCastException.
     */
    public final HttpClient.SyncListener callback;
    public final Context context;

    /**
     * 构造函数
     * @param callback 服务端回调
     * @param context Context对象
     */
    public PriceCallback(HttpClient.SyncListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BuyHolder buyHolder=(BuyHolder)callback;
        Buy buy=buyHolder.buy;
        // Transport failure falls back to the same values the JSON-error path uses, and those
        // values are still saved locally.
        buy.priceDes = buy.getString(R.string.buy27);
        buy.price = 1500;
        buy.displayPrice = 1500;
        buy.saveLocalSettings();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A null body throws NullPointerException here, before any fallback is written, so Buy is
        // left unchanged.
        Objects.requireNonNull(response.body());
        String result = response.body().string();
        String servicePriceDes;
        double servicePriceActual=1500;
        double usedPriceDisplay =1500;
            try {
                JSONObject data=new JSONObject(result);
                servicePriceDes=data.getString("content");
                // getInt truncates a fractional price to an int before it widens back to double; a
                // JSON price of 12.9 is stored as 12.0.
                servicePriceActual=data.getInt("price");
                usedPriceDisplay=data.getInt("displayprice");
            } catch (JSONException e) {
                e.printStackTrace();
                // Any missing key resets all three values, even if earlier keys parsed; content
                // present but price absent still stores buy27 and 1500.
                servicePriceDes=context.getString(R.string.buy27);
                servicePriceActual=1500;
                usedPriceDisplay=1500;
            }

        //写入到Buy（相当于内存缓存）
        BuyHolder buyHolder=(BuyHolder)callback;
        // The same cast as in onFailure; Buy acts as the in-memory cache that later reads rely on.
        Buy buy=buyHolder.buy;
        buy.priceDes = servicePriceDes;
        buy.price = servicePriceActual;
        buy.displayPrice = usedPriceDisplay;

        //写入本地
        buy.saveLocalSettings();
    }
}
