/*
 * Declares an empty interface; the parsers implement it, but it names no methods.
 */
package d.c.b.route;

public interface RuleParser {

}
