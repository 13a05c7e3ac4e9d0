/*
 * Binds a list of StudentLeaveParser items to rows of the student leave layout, one row per item.
 * Each row shows the start date, last date, date of application and message. Rows have no click
 * handling, and the list is only read here, never changed.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class StudentleaveApplicationAdapter extends RecyclerView.Adapter<StudentleaveApplicationAdapter.AdapterViewHolder> {

    /**
     * Kept by reference, so items the caller adds or removes show up once the RecyclerView is told
     * the data changed.
     */
    private ArrayList<StudentLeaveParser> StudentleaveApplicationList;
    private Context context;

    /**
     * Leaves both the list and the context null. getItemCount and onCreateViewHolder use them, so
     * an attached adapter needs the two-argument constructor.
     */
    public StudentleaveApplicationAdapter() {
    }

    public StudentleaveApplicationAdapter(Context c, ArrayList<StudentLeaveParser> list) {
        this.context = c;
        StudentleaveApplicationList = list;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(android.view.ViewGroup parent, int i) {
        // Inflates with the stored context rather than the parent's, so that context must not be
        // null.
        View view = LayoutInflater.from(context).inflate(R.layout.row_student_leave_application, parent, false);
        return new AdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int i) {
        StudentLeaveParser studentLeave = StudentleaveApplicationList.get(i);

        String leave_start_date = studentLeave.getStart_date();
        String leave_last_date = studentLeave.getLast_date();
        String leave_reason = studentLeave.getStudent_leave_message();
        String leave_apply_date = studentLeave.getApply_date();

        holder.txtstartdate.setText(leave_start_date);
        holder.txtlastdate.setText(leave_last_date);
        holder.txtApply_date.setText(leave_apply_date);
        holder.txtReason.setText(leave_reason);

        
    }

    @Override
    public int getItemCount() {


        return StudentleaveApplicationList.size();
    }

    /**
     * Static holder that looks up the four text views once per row view, so binding only sets
     * text.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder {

        TextView txtstartdate, txtlastdate, txtReason, txtApply_date;
        private LinearLayout item_notification;

        public AdapterViewHolder(View itemView) {
            super(itemView);

            item_notification = (LinearLayout) itemView.findViewById(R.id.l_layout_student_leave_row);

            txtstartdate = (TextView) itemView.findViewById(R.id.txtStartDate_rv_student);
            txtlastdate = (TextView) itemView.findViewById(R.id.txtLastDate_rv_student);
            txtReason = (TextView) itemView.findViewById(R.id.student_leave_message);
            txtApply_date = (TextView) itemView.findViewById(R.id.row_student_leave_apply_date);

        }
    }
}
