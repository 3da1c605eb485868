/*
 * Declares an empty class with no fields or methods.
 */
package d.c.b.lifecycle;

public class LifecycleEventTag {

}
