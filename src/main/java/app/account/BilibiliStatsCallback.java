/*
 * First stage of the Bilibili stats chain. It receives two account-info values, then requests the
 * follower count with the next stage, which keeps a link back here for mid, sessdata and the
 * caller's callback.
 */
package app.account;

public class BilibiliStatsCallback implements HttpClient.ApiCallback {
    public final HttpClient.ApiCallback callback;
    public final String mid;
    public final String sessdata;

    public BilibiliStatsCallback(String mid, String sessdata, HttpClient.ApiCallback callback) {
        this.mid = mid;
        this.sessdata = sessdata;
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }

    @Override
    public void onSuccess(String... results) {
        String first = results[0];
        String second = results[1];
        HttpClient.fetchBilibiliFollowers(this.mid, new BilibiliUpstatCallback(this, first, second));
    }
}
