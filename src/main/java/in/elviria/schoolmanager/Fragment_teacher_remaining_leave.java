/*
 * Shows the remaining-leave screen by inflating its layout into the container, with no data
 * loading, state or listeners of its own.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment_teacher_remaining_leave extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_teacher_remaining_leave, container, false);
    }
}
