// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served by any registry): DownloadFlag, the state a download record is in.
package zlc.season.rxdownload2.entity;

/**
 * Only four states are defined in this stub, while RxDownload 2 also has others, such as paused
 * and canceled.
 */
public class DownloadFlag {
    public static final int WAITING = 9991;
    public static final int STARTED = 9992;
    public static final int COMPLETED = 9995;
    public static final int FAILED = 9996;
}
