/*
 * One global mutable map, looked up by the exact conversation name.
 */
package com.solsaro.autopartswharf.ui.chatim.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 会话名 → 业务通知类型。不在表里的会话是普通聊天;后台没有约定这样的会话名时表是空的
 */
public class BusinessTypeUtil {
    public static final Map<String, BusinessType> businessTypeMap = new HashMap<>();
}
