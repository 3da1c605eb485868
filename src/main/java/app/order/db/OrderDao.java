/*
 * Stores order strings in the SQLite table "orders" and reads them back, through one shared
 * instance that owns an OrderDbHelper. Both operations catch every exception, print it, and report
 * failure as false or null instead of throwing.
 */
package app.order.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class OrderDao {

    public static volatile OrderDao INSTANCE;

    public OrderDbHelper dbHelper;
    public Context context;

    public OrderDao(Context context) {
        this.context = context;
        dbHelper = new OrderDbHelper(context);
    }

    /**
     * Double-checked on the volatile field; the context of the first call builds the instance and
     * later contexts are ignored.
     */
    public static OrderDao getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (OrderDao.class) {
                if (INSTANCE == null) {
                    INSTANCE = new OrderDao(context);
                }
            }
        }
        return INSTANCE;
    }

    public boolean insertOrder(String order) {
        try {
            SQLiteDatabase dbAccess = dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("_order", order);
            // insert returns the new row id or -1 on failure, so any real id maps to true.
            return dbAccess.insert("orders", "", contentValues) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<String> listOrders() {
        Cursor query = null;
        try {
            SQLiteDatabase dbAccess = dbHelper.getReadableDatabase();
            query = dbAccess.query("orders", new String[]{"_order"}, null, null, null, null, null);
            // No rows returns null, not an empty list; the finally block still closes the cursor
            // on this early return.
            if (query == null || query.getCount() <= 0) {
                return null;
            }
            List<String> orders = new ArrayList<>();
            while (query.moveToNext()) {
                orders.add(query.getString(0));
            }
            return orders;
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (query != null) {
                query.close();
            }
        }
        return null;
    }

}
