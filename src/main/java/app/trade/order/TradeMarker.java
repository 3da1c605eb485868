/*
 * Empty interface that declares no constants and no methods.
 */
package app.trade.order;

public interface TradeMarker {
}
