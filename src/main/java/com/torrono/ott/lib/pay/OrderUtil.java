package com.torrono.ott.lib.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.torrono.ott.lib.base.common.util.CommonUtil;
import com.torrono.ott.lib.pay.constant.OrderConstants;
import com.torrono.ott.lib.pay.http.HttpController;
import com.torrono.ott.lib.pay.http.HttpMessage;
import com.torrono.ott.lib.pay.http.HttpProtocol;
import com.torrono.ott.lib.pay.http.IOnResponseListener;
import com.torrono.ott.lib.pay.util.OrderCallback;
import com.torrono.ott.lib.universal.common.util.HttpMessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A channel's ordering: checks with the unified order server whether a user holds the product, has the
 * server create an order, then pays it through the channel's own SDK (the subclass). Every outcome goes
 * to the one OrderCallback with the server command it belongs to.
 */
public abstract class OrderUtil implements IOnResponseListener {
	public static OrderCallback mOrderCallback;
	protected static String mProductID;
	protected static String mChannelID;

	protected Activity mAct;
	protected String mUserId;
	protected String mProductOrderId;
	protected String mPayStatus;
	protected boolean mIsChecking;
	protected boolean mIsOrdering;
	protected boolean mIsOrdered;

	/** Asks the server whether the user holds the product; the answer comes as command 100001. */
	public void checkPermisson(String userId) {
		if (TextUtils.isEmpty(userId)) {
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_AUTH, 110005, "user id is null !");
			return;
		}
		mUserId = userId;
		mIsChecking = true;
		post(HttpProtocol.COMMAND_UNITED_ORDER_AUTH, base(userId));
	}

	/** Whether the last check or payment found the product held. */
	public boolean isOrdered(String userId) {
		return mIsOrdered;
	}

	/** Orders the product for the user: a test order goes to the test payment, others to the server. */
	public void orderProduct(Activity act, String userId, String orderParams, int orderCount) {
		if (act == null) {
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_ADD, 110003, "context is null !");
		} else if (TextUtils.isEmpty(userId)) {
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_ADD, 110005, "user id is null !");
		} else if (TextUtils.isEmpty(orderParams)) {
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_ADD, 110004, "order params is null !");
		} else {
			mAct = act;
			mUserId = userId;
			if (isTestPay(orderParams)) {
				toTestPay(act, userId, orderParams, orderCount);
			} else {
				getOrderNum(userId, orderParams, orderCount <= 0 ? 1 : orderCount);
			}
		}
	}

	/** Orders with parameters that already hold the server's order (no business order step). */
	public void orderProduct(Activity act, String orderParams) {
		if (TextUtils.isEmpty(orderParams)) {
			callbackOrderResult(102, 110004, "order params is null !");
		} else if (act == null) {
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_ADD, 110003, "context is null !");
		} else {
			mAct = act;
			processOrderNumber(orderParams);
		}
	}

	/** Has the server create the order; the answer comes as command 100002 to processOrderNumber. */
	protected void getOrderNum(String userId, String orderParams, int orderCount) {
		try {
			JSONObject body;
			if (CommonUtil.isJson(orderParams)) {
				body = new JSONObject(orderParams);
			} else {
				body = new JSONObject();
				body.put(OrderConstants.isOrderType(orderParams) ? "orderType" : "orderConfigId", orderParams);
			}
			body.put("userId", userId);
			body.put("channelId", mChannelID);
			body.put("productId", mProductID);
			body.put("orderCount", orderCount);
			mIsOrdering = true;
			HttpController.getInstance().httpPostCustom(HttpProtocol.COMMAND_UNITED_ORDER_ADD, body.toString(), null, this);
		} catch (JSONException e) {
			mIsOrdering = false;
			callBackException(HttpProtocol.COMMAND_UNITED_ORDER_ADD, 110013, e);
		}
	}

	/** Reads the server's new order and pays it through the channel. */
	protected abstract void processOrderNumber(String responseContent);

	/** Asks the server for the order's state; the answer comes as command 100003. */
	public void getOrderStatus(String orderId) {
		JSONObject body = base(mUserId);
		try {
			body.put("orderId", orderId);
		} catch (JSONException e) {
			callBackException(HttpProtocol.COMMAND_UNITED_ORDER_GET_STATUS, 110013, e);
			return;
		}
		post(HttpProtocol.COMMAND_UNITED_ORDER_GET_STATUS, body);
	}

	/** Stops a renewing order; the answer comes as command 100004. */
	public void cancelOrder(Activity act, String orderNo) {
		mAct = act;
		JSONObject body = base(mUserId);
		try {
			body.put("orderId", orderNo);
		} catch (JSONException e) {
			callBackException(HttpProtocol.COMMAND_UNITED_ORDER_CANCEL_RENEW, 110013, e);
			return;
		}
		post(HttpProtocol.COMMAND_UNITED_ORDER_CANCEL_RENEW, body);
	}

	/**
	 * Whether the order is one of the channel's test payments. This build makes none: a test payment
	 * would mark an order paid without paying it.
	 */
	protected boolean isTestPay(String orderParams) {
		return false;
	}

	/** A test payment is refused: it is reported as failed under the test command. */
	protected void toTestPay(Activity act, String orderParams) {
		toTestPay(act, mUserId, orderParams, 1);
	}

	protected void toTestPay(Activity act, String userId, String orderParams, int orderCount) {
		mIsOrdering = false;
		callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_TEST_PAY_FAIL, 110010, "test payment is not available");
	}

	@Override
	public void onHttpResponse(int command, HttpMessage message) {
		String content;
		try {
			content = HttpMessageUtil.getString(message);
		} catch (Exception e) {
			mIsChecking = false;
			mIsOrdering = false;
			callBackException(command, 110014, e);
			return;
		}
		if (command == HttpProtocol.COMMAND_UNITED_ORDER_AUTH) {
			mIsChecking = false;
			processCheckPermisson(content);
		} else if (command == HttpProtocol.COMMAND_UNITED_ORDER_ADD) {
			processOrderNumber(content);
		} else if (command == HttpProtocol.COMMAND_UNITED_ORDER_GET_STATUS) {
			mIsOrdering = false;
			processGetOrderStatus(content);
		} else {
			processCustomResponse(command, content);
		}
	}

	/** The server's check answer: code 0 means the user holds the product. */
	protected void processCheckPermisson(String responseContent) {
		int code = codeOf(HttpProtocol.COMMAND_UNITED_ORDER_AUTH, responseContent);
		if (code != Integer.MIN_VALUE) {
			mIsOrdered = code == 0;
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_AUTH, code, responseContent);
		}
	}

	protected void processGetOrderStatus(String responseContent) {
		int code = codeOf(HttpProtocol.COMMAND_UNITED_ORDER_GET_STATUS, responseContent);
		if (code != Integer.MIN_VALUE) {
			callbackOrderResult(HttpProtocol.COMMAND_UNITED_ORDER_GET_STATUS, code, responseContent);
		}
	}

	protected void processCustomResponse(int command, String responseContent) {
		int code = codeOf(command, responseContent);
		if (code != Integer.MIN_VALUE) {
			callbackOrderResult(command, code, responseContent);
		}
	}

	/** The answer's "code"; Integer.MIN_VALUE after reporting an empty or unreadable answer. */
	private int codeOf(int command, String responseContent) {
		if (TextUtils.isEmpty(responseContent)) {
			callbackOrderResult(command, 110009, " response content is null ");
			return Integer.MIN_VALUE;
		}
		try {
			return new JSONObject(responseContent).optInt("code", -1);
		} catch (JSONException e) {
			callBackException(command, 110013, e);
			return Integer.MIN_VALUE;
		}
	}

	protected void callbackOrderResult(int command, int resultCode, String resultMsg) {
		if (mOrderCallback != null) {
			mOrderCallback.onHttpResponse(command, resultCode, mProductOrderId, resultMsg);
		}
	}

	protected void callBackException(int command, int resultCode, Exception e) {
		callbackOrderResult(command, resultCode, e.getClass().getSimpleName() + ": " + e.getMessage());
	}

	private JSONObject base(String userId) {
		JSONObject body = new JSONObject();
		try {
			body.put("userId", userId);
			body.put("channelId", mChannelID);
			body.put("productId", mProductID);
		} catch (JSONException e) {
			// puts of strings don't fail
		}
		return body;
	}

	private void post(int command, JSONObject body) {
		HttpController.getInstance().httpPostCustom(command, body.toString(), null, this);
	}

	/** Forgets the order in progress; the channel's subclass drops its SDK state too. */
	public void reset() {
		mIsChecking = false;
		mIsOrdering = false;
		mProductOrderId = null;
		mPayStatus = null;
	}

	public void release() {
		reset();
		mAct = null;
		mOrderCallback = null;
	}
}
