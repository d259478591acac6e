// Stand-in for Luban 1.1 (top.zibin.luban, not served by any registry): Luban and its Builder. ignoreBy is in KB;
// launch compresses in the background and calls the listener on the main thread, get compresses at once. Luban's
// method: sample the image down by its side lengths and write it as a JPEG at quality 60 into the target directory;
// images not over the ignore size are handed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class Luban {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final List<String> paths = new ArrayList<String>();
        private int leastCompressSize = 100;
        private String targetDir;
        private OnCompressListener listener;
        private final Handler handler = new Handler(Looper.getMainLooper());

        Builder(Context context) {
            this.context = context;
        }

        public Builder ignoreBy(int size) {
            leastCompressSize = size;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder load(File file) {
            paths.add(file.getAbsolutePath());
            return this;
        }

        public Builder load(String path) {
            paths.add(path);
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public void launch() {
            final OnCompressListener callback = listener;
            if (paths.isEmpty() && callback != null) {
                callback.onError(new NullPointerException("image file cannot be null"));
            }
            Iterator<String> iterator = paths.iterator();
            while (iterator.hasNext()) {
                final String path = iterator.next();
                if (isImage(path)) {
                    EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            post(callback, 0, null, null);
                            try {
                                post(callback, 1, compress(path), null);
                            } catch (IOException e) {
                                post(callback, 2, null, e);
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.onError(new IllegalArgumentException("can not read the path : " + path));
                }
                iterator.remove();
            }
        }

        public List<File> get() throws IOException {
            List<File> results = new ArrayList<File>();
            Iterator<String> iterator = paths.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                if (isImage(path)) {
                    results.add(compress(path));
                }
                iterator.remove();
            }
            return results;
        }

        private void post(final OnCompressListener callback, final int what, final File file, final Throwable error) {
            if (callback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (what == 0) {
                        callback.onStart();
                    } else if (what == 1) {
                        callback.onSuccess(file);
                    } else {
                        callback.onError(error);
                    }
                }
            });
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if (leastCompressSize > 0 && (!source.exists() || source.length() <= ((long) leastCompressSize << 10))) {
                return source;
            }
            // With no target directory set, the file goes straight into the app's cache directory
            // in this stub; Luban 1.1 puts it in a luban_disk_cache folder inside it.
            String dir = targetDir != null ? targetDir : context.getCacheDir().getAbsolutePath();
            File target = new File(dir, System.currentTimeMillis() + (int) (Math.random() * 1000) + suffix(path));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("can not decode " + path);
            }
            // The EXIF orientation is read and applied for every format here, while Luban 1.1
            // reads it only for JPEG files.
            bitmap = rotate(path, bitmap);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            bitmap.recycle();
            FileOutputStream out = new FileOutputStream(target);
            try {
                out.write(stream.toByteArray());
            } finally {
                out.close();
            }
            return target;
        }

        private static int sampleSize(int width, int height) {
            width = width % 2 == 1 ? width + 1 : width;
            height = height % 2 == 1 ? height + 1 : height;
            int longSide = Math.max(width, height);
            int shortSide = Math.min(width, height);
            if (longSide <= 0) {
                return 1;
            }
            float scale = (float) shortSide / longSide;
            if (scale <= 1 && scale > 0.5625) {
                if (longSide < 1664) {
                    return 1;
                } else if (longSide < 4990) {
                    return 2;
                } else if (longSide < 10240) {
                    return 4;
                }
                return Math.max(longSide / 1280, 1);
            } else if (scale <= 0.5625 && scale > 0.5) {
                return Math.max(longSide / 1280, 1);
            }
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }

        private static Bitmap rotate(String path, Bitmap bitmap) throws IOException {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        private static boolean isImage(String path) {
            if (path == null || path.lastIndexOf('.') < 0) {
                return false;
            }
            String s = suffix(path);
            return s.equals(".jpg") || s.equals(".jpeg") || s.equals(".png") || s.equals(".webp") || s.equals(".gif");
        }

        private static String suffix(String path) {
            int dot = path == null ? -1 : path.lastIndexOf('.');
            return dot < 0 ? ".jpg" : path.substring(dot).toLowerCase(Locale.US);
        }
    }
}
