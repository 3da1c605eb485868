package app.order.model;

/**
 * Marks the screen that shows a payment.
 */
public interface PayViewHost {
}
