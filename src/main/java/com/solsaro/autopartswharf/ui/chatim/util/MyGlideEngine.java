package com.solsaro.autopartswharf.ui.chatim.util;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 选图界面加载缩略图的引擎。选图交给系统界面,它自己画缩略图,ImageEngine 没有要实现的方法
 */
public class MyGlideEngine implements ImageEngine {
}
