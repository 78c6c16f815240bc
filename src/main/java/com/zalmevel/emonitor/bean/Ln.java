package com.zalmevel.emonitor.bean;

/**
 * 健康检查返回的数据，没有字段，序列化为 {}
 */
public class Ln {
}
