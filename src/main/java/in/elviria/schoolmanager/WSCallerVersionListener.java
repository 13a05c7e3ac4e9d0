/*
 * Callback whose single method hands a yes-or-no result to the implementer.
 */
package in.elviria.schoolmanager;

public interface WSCallerVersionListener {
    void onGetResponse(boolean response);
}
