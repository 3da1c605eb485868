/*
 * Defines the preference keys for the user id and the order type, decoded from EncodedTables by
 * CipherKeys.
 */
package app.config;

import app.util.crypto.CipherKeys;

public interface PrefKeys {

    String userIdPrefKey = CipherKeys.decode(EncodedTables.keyPartA, EncodedTables.keyIndexes, 203); // 用户 ID
    String orderTypePrefKey = CipherKeys.decode(EncodedTables.keyPartB, EncodedTables.keyIndexes, 203); // 订单类型

}
