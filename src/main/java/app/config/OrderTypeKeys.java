/*
 * Defines the default order type and a second order-type key, each decoded from EncodedTables by
 * CipherKeys.
 */
package app.config;

import app.util.crypto.CipherKeys;

public interface OrderTypeKeys {

    String defaultOrderType = CipherKeys.decode(EncodedTables.keyPartD, EncodedTables.keyIndexes, 203); // 默认类型

    String altOrderTypeKey = CipherKeys.decode(EncodedTables.keyPartC, EncodedTables.keyIndexes, 203);
}
