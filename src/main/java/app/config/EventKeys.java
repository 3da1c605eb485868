package app.config;

import app.util.crypto.CipherKeys;

/**
 * 存储异步事件通信的关键字。
 */
public interface EventKeys {
    // 订单类型更改时发送的事件
    String orderTypeChangedEvent = CipherKeys.decode(EncodedTables.keyPartE, EncodedTables.keyIndexes, 203);
}
