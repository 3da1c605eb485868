/*
 * Supplies the SQL that creates the orders table, which does nothing when the table already
 * exists.
 */
package app.order.db;

public class OrderSchema {

    public static String createTableSql() {
        return " create table if not exists orders(_id integer primary key autoincrement, _order text not null ) ";
    }

}
