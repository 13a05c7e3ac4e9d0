/*
 * Binds a list of teacherLeaveParser records to RecyclerView rows inflated from
 * row_teacher_leave_application. onCreateViewHolder inflates a row, and the holder looks up its
 * views once. onBindViewHolder then fills each row from the record at that position, and
 * getItemCount reports the list size.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class teacherLeaveAdapter extends RecyclerView.Adapter<teacherLeaveAdapter.AdapterViewHolder> {
    private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
    private Context context;

    public teacherLeaveAdapter(Context context, ArrayList<leaveApplicationParser> list) {

    }

    @NonNull
    @Override
    public AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // parent still lets the row's layout parameters resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.row_teacher_leave_application, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterViewHolder holder, int position) {
        // Only the application date and the leave message are written to the row. The leave
        // message is held in leaveMessage and goes into the reason view.
        teacherLeaveParser model = TeacherleaveApplicationList.get(position);
        model.getLeave_start_date();
        model.getLeave_last_date();
        String leaveMessage = model.getLeave_message();
        String appliedDate = model.getLeave_application_date();
        model.getLeave_Teacher_name();
        model.getLeave_type();

        holder.txtApply_Date.setText(appliedDate);
        holder.txtReason_leave_teacher.setText(leaveMessage);


    }

    @Override
    public int getItemCount() {
        // This count must match the list that onBindViewHolder indexes, since RecyclerView only
        // asks for positions below it.
        return TeacherleaveApplicationList.size();
    }

    /**
     * Caches the row's views so binding does not search the view tree for every row. The start
     * date, end date, name and leave-type views are found here but keep whatever the layout gives
     * them.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_notification;
        TextView txtApply_Date, txtstartdate_teacher, txtenddate_teacher, txtReason_leave_teacher, txtname_teacher, txtApply_leave_type;

        public AdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            item_notification = itemView.findViewById(R.id.rv_teacher_leave_application);
            txtApply_Date = itemView.findViewById(R.id.row_teacher_leave_apply_date);
            txtstartdate_teacher = itemView.findViewById(R.id.txtStartDate_teacher);
            txtenddate_teacher = itemView.findViewById(R.id.txtLastDate_teacher);
            txtReason_leave_teacher = itemView.findViewById(R.id.row_teacher_leave_apply_messgae);
            txtname_teacher = itemView.findViewById(R.id.row_Teacher_name);
            txtApply_leave_type = itemView.findViewById(R.id.txtApplyLeave_type);

        }
    }
}
