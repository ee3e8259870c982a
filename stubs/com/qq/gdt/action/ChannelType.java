// Stand-in for the GDT action SDK's distribution channel kinds (the one the code names).
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
