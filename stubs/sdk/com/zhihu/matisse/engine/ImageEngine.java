// Stand-in for Matisse (com.zhihu.matisse): ImageEngine, how Matisse's own picker loads thumbnails. The stand-in hands
// picking to the system picker, which draws its own, so it calls no engine method and declares none.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
