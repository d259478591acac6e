// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served by any registry): the stored record of one download (the app names it both DownloadRecord and, obfuscated, e).
package zlc.season.rxdownload2.entity;

public class DownloadRecord extends e {
}
