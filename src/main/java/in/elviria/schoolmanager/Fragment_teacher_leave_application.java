/*
 * Shows the teacher leave applications returned by the server as a list, with a dialog of full
 * details for a tapped row. onCreateView sets up the RecyclerView and starts get_teacher_leave.
 * Its AsyncTask posts the user and school values from global and then, on the main thread,
 * rebuilds TeacherleaveApplicationList from the JSON array before attaching a new
 * teacherLeaveAdapter. The fragment and the adapter share that one list object, and the adapter
 * keeps a single Dialog that each row's click fills from the list and shows.
 */
package in.elviria.schoolmanager;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_teacher_leave_application extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private teacherLeaveAdapter mAdapter;
    private Toolbar toolbar;
    public String module_id;
    public int moduleid;
    private RequestQueue rq;
    ProgressBar progressBar;
    String name;
    ProgressDialog progressDialog1;
    private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
    String finalResult, url = "https://www.portal.example/get_teacher_leave_application.php";
    HttpParse httpParse = new HttpParse();
    /**
     * Reused for each call; the four keys are overwritten, never cleared.
     */
    HashMap<String, String> hashMap = new HashMap<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.teacher_leave_application_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_teacher_leave_application);
        recyclerView.setHasFixedSize(true);
        // Created before get_teacher_leave starts, since onPostExecute clears and fills this same
        // list.
        TeacherleaveApplicationList = new ArrayList<>();
        // Define Layout Manager for RecyclerView . . .
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        rq = Volley.newRequestQueue(getContext());
        get_teacher_leave(global.studentID, global.schoolId , global.connctdb,global.usertype);
        return view;
    }
    public void get_teacher_leave(final String studentSrNo, final String schoolID, final String connectDb, final String userType) {
        // Posts the four values off the main thread and parses the reply back on the main thread.
        class UserLoginClass extends AsyncTask<String, Void, String> {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                try {
                    // Clearing first makes each load replace the list rather than add to it; a
                    // JSONException after this leaves only the rows parsed so far and skips
                    // setAdapter below.
                    TeacherleaveApplicationList.clear();
                    JSONArray array = new JSONArray(s);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String msg = jsonObject.getString("message");
                        String start_date = jsonObject.getString("start_date");
                        String end_date = jsonObject.getString("end_date");
                        String created_on = jsonObject.getString("created_on");
                        String Teacher_name = jsonObject.getString("name");
                        String leave_type = jsonObject.getString("leave_type");
                        // Values go in as name, message, start, end, created_on and leave_type;
                        // the seventh argument is always an empty string here.
                        TeacherleaveApplicationList.add(new teacherLeaveParser(Teacher_name, msg, start_date, end_date, created_on,leave_type,""));

                    }
                    // A new adapter is attached on each successful parse, wrapping the same list
                    // object the fragment holds.
                    mAdapter = new teacherLeaveAdapter(Fragment_teacher_leave_application.this, TeacherleaveApplicationList);
                    recyclerView.setAdapter(mAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            @Override
            protected String doInBackground(String... strings) {
                hashMap.put("studentSrNo", strings[0]);
                hashMap.put("schoolID", strings[1]);
                hashMap.put("connectDb", strings[2]);
                hashMap.put("userType", strings[3]);
                finalResult = httpParse.postRequest(hashMap, url);
                return finalResult;
            }
        }
        UserLoginClass ul = new UserLoginClass();
        // execute passes these on as strings[0] to strings[3], which doInBackground stores as
        // studentSrNo, schoolID, connectDb and userType, so this order must match.
        ul.execute(studentSrNo, schoolID ,connectDb,userType);
    }
    /**
     * Binds teacherLeaveParser rows to row views and reads the list it was given, so later changes
     * to that list show only after a notify call or a new adapter.
     */
    public class teacherLeaveAdapter extends RecyclerView.Adapter<teacherLeaveAdapter.AdapterViewHolder> {
        private ArrayList<teacherLeaveParser> TeacherleaveApplicationList;
        /**
         * One dialog serves every row; each holder creation replaces it, so a row tap always shows
         * the dialog that was created last.
         */
        Dialog myDialoge;
        private Fragment_teacher_leave_application context;
        public teacherLeaveAdapter(Fragment_teacher_leave_application context, ArrayList<teacherLeaveParser> TeacherleaveApplicationList) {
            this.context = context;
            this.TeacherleaveApplicationList = TeacherleaveApplicationList;
        }

        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_teacher_leave_application, parent, false);
            final AdapterViewHolder adapterViewHolder = new AdapterViewHolder(view);
            // The dialog takes the fragment's context, so holders can only be created while the
            // fragment is attached.
            myDialoge = new Dialog(Fragment_teacher_leave_application.this.getContext());
            myDialoge.setContentView(R.layout.teacher_leave_application_dialoge);
            return adapterViewHolder;
        }

        @Override
        public void onBindViewHolder(final AdapterViewHolder holder, int position) {
            // position comes from RecyclerView and indexes the same list that getItemCount
            // measures.
            teacherLeaveParser teacherLeave = TeacherleaveApplicationList.get(position);
            String startDate = teacherLeave.getLeave_start_date();
            String lastDate = teacherLeave.getLeave_last_date();
            String message = teacherLeave.getLeave_message();
            String applicationDate = teacherLeave.getLeave_application_date();
            String Teacher_name = teacherLeave.getLeave_Teacher_name();
            String leaveType = teacherLeave.getLeave_type();
            //Set Value
            holder.txtstartdate_teacher.setText(startDate);
            holder.txtenddate_teacher.setText(lastDate);
            holder.txtApply_Date.setText(applicationDate);
            holder.txtname_teacher.setText(Teacher_name);
            holder.txtApply_leave_type.setText(leaveType);
            holder.txtReason_leave_teacher.setText(message);
            // set click
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close listener is set again on every tap; each set replaces the previous
                    // one, so a close press runs a single dismiss.
                    Button dialogButton = (Button) myDialoge.findViewById(R.id.button_close);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            myDialoge.dismiss();
                        }
                    });
                    //Set Dialoge Value
                    TextView txtTeacherName = (TextView) myDialoge.findViewById(R.id.dTeacher_Name);
                    TextView txtLeaveReasion = (TextView) myDialoge.findViewById(R.id.d_teacher_leave_Reason);
                    TextView txtStartData = (TextView) myDialoge.findViewById(R.id.D_TL_StartDate);
                    TextView txtEndDate = (TextView) myDialoge.findViewById(R.id.D_TL_LastDate);
                    TextView txtLeaveType = (TextView) myDialoge.findViewById(R.id.DLeaveType);
                    TextView txtApplyDate = (TextView) myDialoge.findViewById(R.id.DLeaveApplicationDate_teacher);

                    // getAdapterPosition is read at tap time, so the dialog shows the row now at
                    // this holder's position, which can differ from the position it was bound with
                    // if the data moved.
                    txtTeacherName.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_Teacher_name());
                    txtLeaveReasion.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_message());
                    txtStartData.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_start_date());
                    txtEndDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_last_date());
                    txtLeaveType.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_type());
                    txtApplyDate.setText(TeacherleaveApplicationList.get(holder.getAdapterPosition()).getLeave_application_date());
                    myDialoge.show();

                }
            });
        }
        @Override
        public int getItemCount() {
            // The count comes from the fragment's own list object, so the clear in onPostExecute
            // changes it at once.
            return TeacherleaveApplicationList.size();
        }
        /**
         * Finds each row view once per holder, so binding only has to set text.
         */
        class AdapterViewHolder extends RecyclerView.ViewHolder {
            private LinearLayout item_notification;
            TextView txtApply_Date, txtstartdate_teacher , txtenddate_teacher , txtReason_leave_teacher ,txtname_teacher , txtApply_leave_type;
            public AdapterViewHolder(View itemView) {
                super(itemView);
                item_notification = (LinearLayout) itemView.findViewById(R.id.teacher_layout_n_row);
                txtApply_Date = (TextView) itemView.findViewById(R.id.row_teacher_leave_apply_date);
                txtstartdate_teacher = (TextView) itemView.findViewById(R.id.txtStartDate_teacher);
                txtenddate_teacher = (TextView) itemView.findViewById(R.id.txtLastDate_teacher);
                txtReason_leave_teacher = (TextView) itemView.findViewById(R.id.row_teacher_leave_apply_messgae);
                txtname_teacher = (TextView) itemView.findViewById(R.id.row_Teacher_name);
                txtApply_leave_type = (TextView) itemView.findViewById(R.id.txtApplyLeave_type);
            }
        }
    }
}
