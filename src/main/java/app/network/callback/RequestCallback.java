/*
 * Callback pair reporting a request's failure as an exception or its completion with the response
 * text.
 */
package app.network.callback;

public interface RequestCallback {
	public void onError(Exception ex);
	public void onFinish(String response);
}
