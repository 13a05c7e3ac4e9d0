/*
 * Inflates the notification inbox layout and keeps its root view. It attaches no adapter and makes
 * no request, so nothing inside the layout is filled.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentCall extends Fragment {


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.notification_inbox_fragment,container,false);
        return rootView;
    }

    /**
     * Assigned in onCreateView and null before the first call.
     */
    View rootView;

}
