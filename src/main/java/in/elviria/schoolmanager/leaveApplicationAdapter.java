/*
 * Feeds a RecyclerView with row_leave_application rows, filling each row's student name, father
 * name, start date, end date and reason from the leaveApplicationParser at the same position. The
 * list is held by reference rather than copied, so items the caller adds or removes appear once
 * the adapter is notified. Its view holder looks up seven text views and a layout, and the adapter
 * nested in leave_application reuses the same holder type.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class leaveApplicationAdapter extends RecyclerView.Adapter<leaveApplicationAdapter.AdapterViewHolder> {
    private Context context;
    private ArrayList<leaveApplicationParser> leaveApplicationList;


    // The second constructor does not keep its arguments
    public leaveApplicationAdapter(Context context, ArrayList <leaveApplicationParser> leaveApplicationList) {
        this.context = context;
        this.leaveApplicationList = leaveApplicationList;
    }

    public leaveApplicationAdapter(Show_student_send_leave_applicaion show_student_send_leave_applicaion, ArrayList<StudentLeaveParser> stdleaveList) {
    }

    /**
     * Static and package-visible, so the nested adapter in leave_application can build it too;
     * renaming these fields or changing their view IDs affects both adapters.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_notification;
        TextView txtName;
        TextView txtenddate;
        TextView txtstartdate;
        TextView txtreason;
        TextView txtfathername;
        TextView txtSR_no;
        TextView txtApply_date;

        /**
         * Each view is found once here and then reused on every bind, which avoids repeated
         * lookups while scrolling.
         */
        public AdapterViewHolder(View itemView) {


            super(itemView);

            item_notification = (LinearLayout) itemView.findViewById(R.id.rv_teacher_leave_application);
            txtName = (TextView) itemView.findViewById(R.id.student_name);
            txtenddate = (TextView) itemView.findViewById(R.id.txtLastDate_rv);
            txtstartdate = (TextView) itemView.findViewById(R.id.txtStartDate_rv);
            txtreason = (TextView) itemView.findViewById(R.id.txtReason_rv);
            txtfathername = (TextView) itemView.findViewById(R.id.father_name);
            txtSR_no = (TextView) itemView.findViewById(R.id.txtSR_No_rv);
            txtApply_date = (TextView) itemView.findViewById(R.id.txtApplyDate_rv);



        }
    }

    @Override
    public leaveApplicationAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.row_leave_application, parent, false);
        leaveApplicationAdapter.AdapterViewHolder rcv = new leaveApplicationAdapter.AdapterViewHolder(v);


        return rcv;
    }



    /**
     * Only five views are filled here; txtSR_no and txtApply_date keep the text the inflated
     * layout gave them.
     */
    @Override
    public void onBindViewHolder(leaveApplicationAdapter.AdapterViewHolder holder, int position) {

        leaveApplicationParser leaveApplication = leaveApplicationList.get(position);
        String leaveApplication_name = leaveApplication.getName();
        String leaveApplication_fathername = leaveApplication.getFathername();
        String leaveApplication_startdate = leaveApplication.getStart_date();
        String leaveApplication_enddate = leaveApplication.getLast_date();
        String leaveApplication_reason = leaveApplication.getLeaveApplication_reason();

        holder.txtName.setText(leaveApplication_name);
        holder.txtfathername.setText(leaveApplication_fathername);
        holder.txtstartdate.setText(leaveApplication_startdate);
        holder.txtenddate.setText(leaveApplication_enddate);
        holder.txtreason.setText(leaveApplication_reason);



    }


    @Override
    public int getItemCount() {
        // Reads the list's size on each call, so an empty list shows no rows.
        return leaveApplicationList.size();
    }


}
