/*
 * Binds each NotificationParser in a list to a notification_row view showing its module, message
 * and date.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class notificationAdapter extends RecyclerView.Adapter<notificationAdapter.AdapterViewHolder>{

    private Context context;
    private ArrayList<NotificationParser> notificationList;



    /**
     * Leaves context and the list null, so getItemCount and onCreateViewHolder would throw; an
     * adapter attached to a RecyclerView must come from the two-argument constructor.
     */
    public notificationAdapter() {
    }

    public notificationAdapter(Context context, ArrayList<NotificationParser> notificationList) {
        this.context = context;
        // Keeps the caller's list object itself, so later changes to it appear once the adapter is
        // notified.
        this.notificationList = notificationList;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.notification_row,parent,false);
        AdapterViewHolder viewHolder = new AdapterViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {

        NotificationParser notificationItem=notificationList.get(position);

        // Set the data to the text views.

        String messages = notificationItem.getMessage();
        String date = notificationItem.getDate();
        String modules = notificationItem.getModule();

        holder.txtmodule.setText(modules);

        holder.txtmessage.setText(messages);
        holder.txtdate.setText(date);
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    /**
     * Static, with package-private fields, so the nested adapter in notification can create and
     * bind notificationAdapter.AdapterViewHolder instances directly.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder{

        TextView txtmodule,txtmessage,txtdate;


        public AdapterViewHolder(View itemView) {

            super(itemView);

            txtmodule = (TextView) itemView.findViewById(R.id.txtmodule);
            txtmessage = (TextView) itemView.findViewById(R.id.txtmessage);
            txtdate = (TextView) itemView.findViewById(R.id.txtdate);

        }

    }

}
