/*
 * Empty class; adapters in this package therefore spell out android.view.ViewGroup.
 */
package in.elviria.schoolmanager;

public class ViewGroup {
}
