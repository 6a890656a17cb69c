package com.mitero.charge.utils;

/** 网络层的日志名，方法都来自 LogUtils。 */
public class LogBd extends LogUtils {
}
