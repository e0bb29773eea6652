// Stand-in for Luban (top.zibin.luban): OnCompressListener, told on the main looper when a compression starts and
// what came of it.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
