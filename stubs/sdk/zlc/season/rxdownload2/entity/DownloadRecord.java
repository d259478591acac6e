// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served by any registry): DownloadRecord, the stored record of one download.
package zlc.season.rxdownload2.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord {
    String url;
    String saveName;
    String savePath;
    String extra1;
    String extra2;
    int flag;
    long downloadSize;
    long totalSize;
    long date;

    public String getUrl() {
        return url;
    }

    public String getSaveName() {
        return saveName;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtra1() {
        return extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public int getFlag() {
        return flag;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getDate() {
        return date;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("url", url).put("saveName", saveName).put("savePath", savePath)
                .put("extra1", extra1).put("extra2", extra2).put("flag", flag)
                .put("downloadSize", downloadSize).put("totalSize", totalSize).put("date", date);
    }

    void fromJson(JSONObject json) {
        url = json.optString("url", null);
        saveName = json.optString("saveName", null);
        savePath = json.optString("savePath", null);
        extra1 = json.optString("extra1", null);
        extra2 = json.optString("extra2", null);
        flag = json.optInt("flag");
        downloadSize = json.optLong("downloadSize");
        totalSize = json.optLong("totalSize");
        date = json.optLong("date");
    }
}
