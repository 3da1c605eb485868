/*
 * Empty marker type; ItemPresenterSelector implements it, gaining no methods.
 */
package app.home.module;

public interface PresenterMarker {

}
