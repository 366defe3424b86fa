/*
 * Second stage of the Bilibili stats chain. It receives the follower count, or "error", from
 * fetchBilibiliFollowers and requests the upstat endpoint with the stored sessdata as a cookie.
 * Its fields keep the two account-info values for the final callback, and errors go to the
 * caller's callback.
 */
package app.account;

import java.util.HashMap;
import java.util.Map;

public class BilibiliUpstatCallback implements HttpClient.ApiCallback {
    public final BilibiliStatsCallback stats;
    public final String first;
    public final String second;

    @Override
    public void onError(Exception e) {
        stats.callback.onError(e);
    }

    @Override
    public void onSuccess(String... results) {
        String upstatFirst = results[0];
        String mid = stats.mid;
        String sessdata = stats.sessdata;
        BilibiliUpstatCallback upstatCallback = this;
        BilibiliArchiveCallback archiveCallback = new BilibiliArchiveCallback(upstatCallback, upstatFirst);
        Map<String, String> headers = new HashMap<>();
        // Sent as the Cookie header; for example sessdata "xyz" gives "SESSDATA=xyz".
        headers.put("Cookie", "SESSDATA=" + sessdata);
        HttpClient.fetchWithHeaders("https://api.bilibili.com/x/space/upstat?mid=" + mid + "&jsonp=jsonp", headers, new StatsCallback(archiveCallback));
    }

    public BilibiliUpstatCallback(BilibiliStatsCallback stats, String first, String second) {
        this.stats = stats;
        this.first = first;
        this.second = second;
    }
}
