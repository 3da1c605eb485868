// Stand-in for the LeTV pay SDK's listener (a billing SDK, not rebuilt).
package com.letv.tvos.paysdk;

import com.letv.tvos.paysdk.appmodule.pay.model.LetvOrder;

public interface LetvOnPayListener {
    void onPaySuccess(LetvOrder order);

    void onPayFailed(LetvOrder order, int statusCode);
}
