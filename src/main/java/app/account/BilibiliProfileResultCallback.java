/*
 * Final stage of the Bilibili stats chain. It takes three values from its own results and hands
 * every value gathered so far to the caller's original callback in one onSuccess call. It reads
 * earlier stages' values through the videoStat, archive, upstat and stats links, so each stage
 * keeps its fields set before its request goes out. The seven fields hold the first seven
 * video-list values in order.
 */
package app.account;

public class BilibiliProfileResultCallback implements HttpClient.ApiCallback {
    public final BilibiliVideoStatCallback videoStat;
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;
    public final String sixth;
    public final String seventh;

    @Override
    public void onError(Exception e) {
        videoStat.archive.upstat.stats.callback.onError(e);
    }

    @Override
    public void onSuccess(String... results) {
        String profileResultFirst = results[0];
        String profileResultSecond = results[1];
        String profileResultThird = results[2];
        // Eighteen values, in order: two account-info values, the follower count, three upstat
        // values, seven video-list values and three video-stat values. Then come two file names
        // built from the first account-info value; for example "abc" gives "abc.jpg" and
        // "abclatestVideo.jpg".
        this.videoStat.archive.upstat.stats.callback.onSuccess(
                this.videoStat.archive.upstat.first,
                this.videoStat.archive.upstat.second,
                this.videoStat.archive.upstatFirst,
                this.videoStat.archiveFirst,
                this.videoStat.archiveSecond,
                this.videoStat.archiveThird,
                this.first,
                this.second,
                this.third,
                this.fourth,
                this.fifth,
                this.sixth,
                this.seventh,
                profileResultFirst,
                profileResultSecond,
                profileResultThird,
                this.videoStat.archive.upstat.first + ".jpg",
                this.videoStat.archive.upstat.first + "latestVideo.jpg"
        );
    }

    public BilibiliProfileResultCallback(
            BilibiliVideoStatCallback videoStat,
            String first,
            String second,
            String third,
            String fourth,
            String fifth,
            String sixth,
            String seventh
    ) {
        this.videoStat = videoStat;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }
}
