/*
 * Adapts a list of teacherLeaveParser records to RecyclerView rows in the same way as
 * teacherLeaveAdapter. Its holder also looks up student-name and class-section views. Rows are
 * inflated from row_teacher_leave_application, each bound row shows the record's application date
 * and leave message, and the item count is the list size.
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

public class teacherLeaveAdapters extends RecyclerView.Adapter<teacherLeaveAdapters.AdapterViewHolder> {
        private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
        private Context context;

public teacherLeaveAdapters(Context context, ArrayList<leaveApplicationParser> list) {

        }

@NonNull
@Override
public teacherLeaveAdapters.AdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent without attaching lets RecyclerView add the row itself, while
        // the layout parameters still come from the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.row_teacher_leave_application, parent, false);
        return new teacherLeaveAdapters.AdapterViewHolder(view);
        }

@Override
public void onBindViewHolder(@NonNull teacherLeaveAdapters.AdapterViewHolder holder, int position) {
        // Only the application date and the leave message, held in leaveMessage, are shown. The other
        // getter calls write to no view.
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
        // RecyclerView binds positions from zero up to one less than this count, so each get in
        // onBindViewHolder stays in range.
        return TeacherleaveApplicationList.size();
        }

/**
 * Holds a row's views, found once per inflated row and reused as the row is recycled.
 * txtstudent_name and txtstudentClassSection_name are found too, though binding writes to neither.
 */
static class AdapterViewHolder extends RecyclerView.ViewHolder {
    private LinearLayout item_notification;
    TextView txtApply_Date, txtstartdate_teacher, txtenddate_teacher, txtReason_leave_teacher, txtname_teacher, txtApply_leave_type ,txtstudent_name,txtstudentClassSection_name;

    public AdapterViewHolder(@NonNull View itemView) {
        super(itemView);
        item_notification = itemView.findViewById(R.id.rv_teacher_leave_application);
        txtApply_Date = itemView.findViewById(R.id.row_teacher_leave_apply_date);
        txtstartdate_teacher = itemView.findViewById(R.id.txtStartDate_teacher);
        txtenddate_teacher = itemView.findViewById(R.id.txtLastDate_teacher);
        txtReason_leave_teacher = itemView.findViewById(R.id.row_teacher_leave_apply_messgae);
        txtname_teacher = itemView.findViewById(R.id.row_Teacher_name);
        txtApply_leave_type = itemView.findViewById(R.id.txtApplyLeave_type);
        txtstudent_name=itemView.findViewById(R.id.txtstudent_name);
        txtstudentClassSection_name=itemView.findViewById(R.id.classSectionName);

    }
}
}
