/*
 * Fourth stage of the Bilibili stats chain. It receives eight values from the latest-video list,
 * keeps the first seven for the final callback and uses the eighth as the bvid for the video-stat
 * request. It holds the three upstat values and a link back to the earlier stages. Errors go to
 * the caller's callback.
 */
package app.account;

public class BilibiliVideoStatCallback implements HttpClient.ApiCallback {
    public final BilibiliArchiveCallback archive;
    public final String archiveFirst;
    public final String archiveSecond;
    public final String archiveThird;

    @Override
    public void onError(Exception e) {
        archive.upstat.stats.callback.onError(e);
    }

    @Override
    public void onSuccess(String... results) {
        String videoStatFirst = results[0];
        String videoStatSecond = results[1];
        String videoStatThird = results[2];
        String videoStatFourth = results[3];
        String videoStatFifth = results[4];
        String videoStatSixth = results[5];
        String videoStatSeventh = results[6];
        // results must hold at least eight entries. With fewer, this callback throws
        // ArrayIndexOutOfBoundsException and the caller's callback is never called.
        String bvid = results[7];
        BilibiliVideoStatCallback videoStatCallback = this;
        BilibiliProfileResultCallback profileResultCallback = new BilibiliProfileResultCallback(
                videoStatCallback,
                videoStatFirst,
                videoStatSecond,
                videoStatThird,
                videoStatFourth,
                videoStatFifth,
                videoStatSixth,
                videoStatSeventh
        );
        HttpClient.fetchUrl("https://api.bilibili.com/x/web-interface/archive/stat?bvid=" + bvid, new UserStatsCallback(profileResultCallback));
    }

    public BilibiliVideoStatCallback(BilibiliArchiveCallback archive, String archiveFirst, String archiveSecond, String archiveThird) {
        this.archive = archive;
        this.archiveFirst = archiveFirst;
        this.archiveSecond = archiveSecond;
        this.archiveThird = archiveThird;
    }
}
