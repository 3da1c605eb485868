// Stand-in for the Xiaomi TV pay SDK's order (a billing SDK, not rebuilt).
package com.xiaomi.mitv.osspay.sdk.data;

public class PayOrder {
}
