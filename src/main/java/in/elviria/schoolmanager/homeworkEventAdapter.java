/*
 * Feeds a RecyclerView with rows inflated from circular_homework_row, filling each row's homework
 * title, details and date views from the circularParser item at the same position. The list is
 * held by reference, so the caller must notify the adapter after changing it.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class homeworkEventAdapter extends RecyclerView.Adapter<homeworkEventAdapter.AdapterViewHolder> {
    private Context context;
    private ArrayList<circularParser>circularList;

    public homeworkEventAdapter(Context context, ArrayList<circularParser> circularList) {
        this.context = context;
        this.circularList = circularList;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(context).inflate(R.layout.circular_homework_row, parent, false);
        AdapterViewHolder rcv = new AdapterViewHolder(v);
        return rcv;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {

        circularParser circularParser = circularList.get(position);
        String cricular_message = circularParser.getCricular_message();
        String date = circularParser.getDate();
        String title = circularParser.getTitle();
        holder.txtTitle.setText(title);
        holder.txtcircular_message.setText(cricular_message);
        holder.txtCdate.setText(date);


    }

    @Override
    public int getItemCount() {
        return circularList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter that created it.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        TextView txtcircular_message;
        TextView txtCdate;

        public AdapterViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder and reused on every bind; if the layout lacks
            // one of these IDs the lookup yields null and onBindViewHolder throws on setText.
            txtTitle = (TextView) itemView.findViewById(R.id.homeworkTitle);
            txtcircular_message = (TextView) itemView.findViewById(R.id.homeworkDetails);
            txtCdate = (TextView) itemView.findViewById(R.id.homeworkdate);
        }
    }
}
