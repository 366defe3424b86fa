/*
 * Third stage of the Bilibili stats chain. It keeps the follower count from the previous stage and
 * takes three values from its own results. It then requests the latest video. Any error goes
 * straight to the caller's original callback.
 */
package app.account;

public class BilibiliArchiveCallback implements HttpClient.ApiCallback {
    public final BilibiliUpstatCallback upstat;
    public final String upstatFirst;

    @Override
    public void onError(Exception e) {
        upstat.stats.callback.onError(e);
    }

    @Override
    public void onSuccess(String... results) {
        String archiveFirst = results[0];
        String archiveSecond = results[1];
        String archiveThird = results[2];
        String mid = upstat.stats.mid;
        BilibiliArchiveCallback archiveCallback = this;
        BilibiliVideoStatCallback videoStatCallback = new BilibiliVideoStatCallback(archiveCallback, archiveFirst, archiveSecond, archiveThird);
        // ps=1&pn=1 asks for a single entry on the first page. VideoListCallback wraps
        // videoStatCallback, which reads eight values from its results.
        HttpClient.fetchUrl("https://api.bilibili.com/x/space/arc/search?mid=" + mid + "&ps=1&pn=1", new VideoListCallback(videoStatCallback));
    }

    public BilibiliArchiveCallback(BilibiliUpstatCallback upstat, String upstatFirst) {
        this.upstat = upstat;
        this.upstatFirst = upstatFirst;
    }
}
