package app.order.model;

/**
 * Marks a listener of a payment's result.
 */
public interface PayListener {
}
