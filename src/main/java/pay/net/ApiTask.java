/*
 * Base for JSON API tasks built on AbsHttpTask: it unwraps a success/msg/data envelope, hands the
 * data string to a subclass's parseResponse, and reports the outcome to an ApiCallback2. A static
 * registry maps each callback to its running task from pre-execute until cancellation or
 * completion, so PayApi.cancelTask can find a task by its callback.
 */
package pay.net;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.ixvevio.pay.http.AbsHttpTask;

public abstract class ApiTask<T> extends AbsHttpTask<T> {
    // Running tasks, keyed by their callback
    public static volatile Map<Object, ApiTask> tasks = new HashMap<>();

    public static synchronized void register(Object key, ApiTask task){
        tasks.put(key, task);
    }

    public static synchronized void unregister(Object key){
        tasks.remove(key);
    }

    public static synchronized ApiTask findTask(Object key){
        return tasks.get(key);
    }

    public ApiCallback2<T> callback;

    public ApiTask(String url, ApiCallback2<T> cb) {
        super(url);
        this.callback = cb;
    }

    public abstract T parseResponse(String data) throws JSONException;

    @Override
    public final void onPreExecute() {
        register(callback, this);
    }

    @Override
    public final void onCancelled(Result<T> result) {
        unregister(callback);
    }

    @Override
    public final Result<T> parse(String url, String data) throws Exception{
        JSONObject obj = new JSONObject(data);
        // A missing or false "success" field fails the parse, with the server's "msg" text as the
        // message.
        if(!obj.optBoolean("success")){
            throw new Exception(obj.getString("msg"));
        }
        return Result.success(parseResponse(obj.getString("data")));
    }

    @Override
    public final void onPostExecute(Result<T> result) {
        if(callback != null){
            // A result with null data counts as an error; without an error object the callback
            // gets code 0 and a null message and cause.
            if(result != null && result.data != null){
                callback.onSuccess(result.data);
            }else{
                int code = 0;
                String msg = null;
                Throwable cause = null;
                if(result != null && result.error != null){
                    code = result.error.getCode();
                    msg = result.error.getMessage();
                    cause = result.error.getCause();
                }
                callback.onError(code, msg, cause);
            }
        }
        // The entry is removed only after the callback has run.
        unregister(callback);
    }

    public interface ApiCallback2<T> {
        void onSuccess(T data);
        void onError(int code, String msg, Throwable cause);
    }
}
