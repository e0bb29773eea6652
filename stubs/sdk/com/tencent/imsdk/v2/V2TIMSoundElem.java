// Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): V2TIMSoundElem, a voice message's file and length. The
// stand-in uploads nothing: sender and receivers share the sender's local file, so getPath() is playable on both sides.
package com.tencent.imsdk.v2;

import java.io.File;
import java.util.UUID;

public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    private final String uuid = UUID.randomUUID().toString();
    private final long dataSize;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
        this.dataSize = new File(path).length();
    }

    public String getPath() {
        return path;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public String getUUID() {
        return uuid;
    }
}
