// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served by any registry): what to download and where.
package zlc.season.rxdownload2.entity;

public class DownloadBean {
    final String url;
    String saveName;
    String savePath;
    String extra1;
    String extra2;

    DownloadBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private final DownloadBean bean;

        public Builder(String url) {
            bean = new DownloadBean(url);
        }

        public Builder setSaveName(String saveName) {
            bean.saveName = saveName;
            return this;
        }

        public Builder setSavePath(String savePath) {
            bean.savePath = savePath;
            return this;
        }

        public Builder setExtra1(String extra1) {
            bean.extra1 = extra1;
            return this;
        }

        public Builder setExtra2(String extra2) {
            bean.extra2 = extra2;
            return this;
        }

        public DownloadBean build() {
            return bean;
        }
    }
}
