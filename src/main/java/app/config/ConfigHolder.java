/*
 * Declares an empty interface with no members.
 */
package app.config;

public interface ConfigHolder {
}
