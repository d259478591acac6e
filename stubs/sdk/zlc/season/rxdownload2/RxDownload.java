// Stand-in for RxDownload 2 (zlc.season.rxdownload2, not served by any registry): the downloader. Files are fetched through the app's own OkHttp client (com.lannetix.okhttp.OkHttpUtils), so the
// app's server setting applies. a(int), b(int) and c(int) keep their obfuscated names: they set the library's
// maxDownloadNumber, maxThread and maxRetryCount, but which short name is which is not known for sure (here: a(int) =
// maximum downloads at once, b(int) = threads, c(int) = retries). transformService(DownloadBean) queues the download and
// emits once it is queued.
package zlc.season.rxdownload2;

import android.content.Context;

import com.lannetix.okhttp.OkHttpUtils;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import zlc.season.rxdownload2.entity.DownloadBean;
import zlc.season.rxdownload2.entity.DownloadRecord;
import zlc.season.rxdownload2.entity.DownloadStore;

public class RxDownload {
    private static RxDownload instance;
    private final DownloadStore store;
    private String defaultSavePath;
    private int maxDownloadNumber = 5;
    private int maxThread = 3;
    private int maxRetryCount = 3;
    private ExecutorService executor;

    private RxDownload(Context context) {
        store = new DownloadStore(context.getApplicationContext());
        defaultSavePath = context.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload(context);
        }
        return instance;
    }

    public RxDownload defaultSavePath(String savePath) {
        this.defaultSavePath = savePath;
        return this;
    }

    public RxDownload a(int maxDownloadNumber) {
        this.maxDownloadNumber = maxDownloadNumber;
        return this;
    }

    public RxDownload b(int maxThread) {
        this.maxThread = maxThread;
        return this;
    }

    public RxDownload c(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
        return this;
    }

    public Observable<List<DownloadRecord>> getTotalDownloadRecords() {
        return Observable.fromCallable(new Callable<List<DownloadRecord>>() {
            @Override
            public List<DownloadRecord> call() {
                return store.readAll();
            }
        });
    }

    public <Upstream> ObservableTransformer<Upstream, Object> transformService(final DownloadBean bean) {
        return new ObservableTransformer<Upstream, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Upstream> upstream) {
                return upstream.flatMap(new Function<Upstream, ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(Upstream ignored) {
                        return Observable.fromCallable(new Callable<Object>() {
                            @Override
                            public Object call() {
                                enqueue(bean);
                                return new Object();
                            }
                        });
                    }
                });
            }
        };
    }

    private synchronized void enqueue(final DownloadBean bean) {
        if (!store.add(bean, defaultSavePath)) {
            return;
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(maxDownloadNumber);
        }
        final String savePath = defaultSavePath;
        final int retries = maxRetryCount;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                store.fetch(OkHttpUtils.getInstance().getOkHttpClient(), bean, savePath, retries);
            }
        });
    }
}
