/*
 * One global mutable set; membership is checked by exact account ID string.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 只用来传业务数据的 IM 账号,它们的会话不在消息列表里显示、也不算未读;后台没有约定这样的账号时为空
 */
public class BusinessTransType {
    public static final Set<String> transMessage = new HashSet<>();
}
