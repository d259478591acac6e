// Stand-in for Luban (top.zibin.luban, not served by any registry): d is the obfuscated OnCompressListener.
package top.zibin.luban;

import java.io.File;

public interface d {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
