// Stand-in for the program's backend (see ApiServer): one answer of the API stand-in server.
package apistub;

/**
 * Answers one path of the stand-in server.
 */
public interface Route {

    Reply handle(Call call);
}
