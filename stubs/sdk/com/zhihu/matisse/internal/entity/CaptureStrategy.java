// Stand-in for Matisse (com.zhihu.matisse): CaptureStrategy, where a photo taken in the picker is stored (public or
// private, FileProvider authority). The system picker the stand-in uses takes no photos, so it is accepted and unused.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
