// Stand-in for lib_zxing (com.uuzuche.lib_zxing): CaptureFragment, the camera fragment CaptureActivity keeps a field
// for but never creates; only the handler it would restart its preview through.
package com.uuzuche.lib_zxing.activity;

import android.os.Handler;
import android.support.v4.app.Fragment;

public class CaptureFragment extends Fragment {
    private Handler handler;

    public Handler getHandler() {
        return handler;
    }
}
