/*
 * Loads the current user's notifications with a Volley GET and shows them in a RecyclerView.
 * onCreateView creates the list and then calls PARSEDATA. The response callback fills that list
 * from the "server_response" array, then builds notificationAdapter on the same list. A
 * swipe-right helper removes items from that shared list, so the adapter sees each removal. Errors
 * are only printed to the stack trace.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentNotificationInbox extends Fragment {
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;

    private notificationAdapter mAdapter;
    private ArrayList<NotificationParser> notificationList;
    private RequestQueue rq;
    public int moduleid;
    public String module_id;
    String name;

    public  void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView=inflater.inflate(R.layout.notification_inbox_fragment, container, false);

        recyclerView=(RecyclerView)rootView.findViewById(R.id.rv_notification);
        recyclerView.setHasFixedSize(true);
        // Created before PARSEDATA because the response callback appends to this exact list, and
        // the adapter later shares it.
        notificationList=new ArrayList<>();
        layoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        rq= Volley.newRequestQueue(getContext());
        PARSEDATA();
        return rootView;
    }

    public void PARSEDATA(){
        // global.usertype and global.studentID are appended as plain string values with no
        // encoding, so they must already be valid in a query string.
        String URL = "https://www.school-portal.example/get_notification_rv.php?usertype=" + global.usertype + "&userid=" + global.studentID;

        // GET with a null body. Volley delivers both listeners on the main thread, so views can be
        // touched directly.
        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {

                    // A missing "server_response" key, or a missing field in a row, throws. Rows
                    // added before the throw stay in the list, but the adapter is never attached
                    // because the throw skips past setAdapter.
                    JSONArray jsonArray=response.getJSONArray("server_response");

                    for (int i=0;i<jsonArray.length();i++){
                        Toast.makeText(recyclerView.getContext(), "json "+jsonArray, Toast.LENGTH_SHORT).show();
                        JSONObject json=jsonArray.getJSONObject(i);

                        String id=json.getString("SEND_ID");
                        String message=json.getString("SEND_MESSAGE");
                        String module_id=json.getString("SEND_MODULE_ID");
                        String date=json.getString("SEND_CREATED_DATE");
                        // Only module id, message and date go into each item, in that constructor
                        // order.
                        notificationList.add(new NotificationParser(module_id,message,date));
                    }

                    // Built once, after every row is parsed. It holds a reference to
                    // notificationList, not a copy of it.
                    mAdapter=new notificationAdapter(FragmentNotificationInbox.this,notificationList);
                    recyclerView.setAdapter(mAdapter);

                    //                            swipe code
                    new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT) {
                        @Override
                        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                            return false;
                        }

                        @Override
                        public void onSwiped(RecyclerView.ViewHolder viewHolder, final int direction) {

                            // Removes the item from the shared list by its adapter position, then
                            // notifyDataSetChanged rebinds every row.
                            notificationList.remove(viewHolder.getAdapterPosition());

                            Toast.makeText(getContext(), "Item Remove at Position" + viewHolder.getAdapterPosition(), Toast.LENGTH_SHORT).show();

                            mAdapter.notifyDataSetChanged();
                        }
                    }).attachToRecyclerView(recyclerView);

//                            swipe code end

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, the list stays empty and no adapter is set.
                error.printStackTrace();
            }
        });

        Volley.newRequestQueue(getContext()).add(jsonObjectRequest);
    }


    /**
     * Non-static so it can call the fragment's getContext() in onBindViewHolder.
     */
    public class notificationAdapter extends RecyclerView.Adapter<notificationAdapter.AdapterViewHolder>{

        private ArrayList<NotificationParser> notificationList;
        private FragmentNotificationInbox context;

        public notificationAdapter(FragmentNotificationInbox context, ArrayList<NotificationParser> notificationList) {
            this.context = context;
            this.notificationList = notificationList;
        }
        @Override
        public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_row,parent,false);

            return new AdapterViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AdapterViewHolder holder, int position) {
            // Reads item position from the shared list; positions range over 0 to getItemCount() -
            // 1.
            NotificationParser n=notificationList.get(position);
            String module=n.getModule();
            String message=n.getMessage();
            String date=n.getDate();
            holder.txtmodule.setText(module);
            holder.txtmessage.setText(message);
            holder.txtdate.setText(date);
            Toast.makeText(getContext(), "module "+module+"message "+message+"date "+date, Toast.LENGTH_SHORT).show();
        }

        @Override
        public int getItemCount() {
            return notificationList.size();
        }

        public void removeItem(int position) {
            notificationList.remove(position);
            // notify the item removed by position
            // to perform recycler view delete animations
            notifyItemRemoved(position);
            // Rebinds the rows after the removed one. For example, with 3 items, removeItem(1)
            // leaves a size of 2 and refreshes 2 rows starting at position 1.
            notifyItemRangeChanged(position, notificationList.size());
        }

        public void restoreItem(NotificationParser item, int position) {
            // position must be between 0 and the current size, or ArrayList.add throws
            // IndexOutOfBoundsException.
            notificationList.add(position, item);
            // notify item added by position
            notifyItemInserted(position);
        }



        /**
         * Finds the three row TextViews once per inflated row, so rebinding only sets their text.
         */
        class AdapterViewHolder extends RecyclerView.ViewHolder {

            TextView txtmodule;
            TextView txtmessage;
            TextView txtdate;
            public AdapterViewHolder(View itemView) {
                super(itemView);
                txtmodule=(TextView)itemView.findViewById(R.id.txtmodule);
                txtmessage=(TextView)itemView.findViewById(R.id.txtmessage);
                txtdate=(TextView)itemView.findViewById(R.id.txtdate);
            }
        }
    }
}
