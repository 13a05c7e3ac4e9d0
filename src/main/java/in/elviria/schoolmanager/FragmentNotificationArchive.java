/*
 * Shows the notification archive layout as is. It inflates with attachToRoot false and leaves
 * attaching the view to the fragment manager.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentNotificationArchive extends Fragment {


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentNotificationArchive() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        return inflater.inflate(R.layout.notification_archive_fragment, container, false);
    }
}
