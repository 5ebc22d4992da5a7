package com.hzy.tvmao.core.notification;

/**
 * EventCenter 的事件类型
 */
public class Notifications {
    /** 一次红外发送（含其后的等待）结束 */
    public static final int IR_SENT = 1;
}
