/*
 * Singleton wrapper around the Luban image compressor that writes into the app cache directory.
 * getInstance rebinds the context and rebuilds the shared builder on every call, so it is called
 * before each compression. compress starts Luban's own asynchronous run and reports through the
 * listener; syncCompress runs the blocking compression on an RxJava IO thread and hands the file
 * list to the observer on the main thread.
 */
package com.lannetix.utils;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 鲁班异步压缩工具类
 */

public class Compress {

    private Context context;
    private Luban.Builder builder;

    private Compress() {
    }

    protected static class CompressInner {
        /**
         * Holder class: the JVM creates the instance once, on first access to this class.
         */
        static Compress ins = new Compress();
    }

    public static Compress getInstance(Context context) {
        return CompressInner.ins.setContext(context);
    }

    private Compress setContext(Context context) {
        this.context = context;
        // ignoreBy(400) sets the size threshold below which Luban leaves a file uncompressed.
        builder = Luban.with(context)
                .ignoreBy(400)
                .setCompressListener((OnCompressListener) null)
                .setTargetDir(context.getCacheDir().getAbsolutePath());
        return this;
    }

    public void compress(File file, final OnCompressListener listener) {
        builder.load(file)
                .setCompressListener(listener)
                .launch();
    }

    public void compress(String filePath, final OnCompressListener listener) {
        builder.load(filePath)
                .setCompressListener(listener)
                .launch();
    }

    public void compress(List<String> list, final OnCompressListener listener) {
        builder.load(list)
                .setCompressListener(listener)
                .launch();
    }


    /**
     * 同步压缩 压缩结果通过observer返回
     */
    public void syncCompress(List<String> list, Observer<List<File>> observer) {
        Observable.just(list).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new Function<List<String>, List<File>>() {
            @Override
            public List<File> apply(List<String> list) throws IOException {
                // get() compresses synchronously; an IOException it throws reaches the observer's
                // onError.
                return builder.load(list).get();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Empty onStart and onError let subclasses implement only the remaining callback.
     */
    public static abstract class SimpleOnCompressListener implements OnCompressListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onError(Throwable e) {
        }
    }

}
