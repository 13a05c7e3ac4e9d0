/*
 * Feeds a list of circularParser entries to a RecyclerView, one circular_row layout per entry.
 * onCreateViewHolder inflates a row and wraps it in AdapterViewHolder, which finds the three text
 * views once. onBindViewHolder then copies the title, message and date of entry i into them. The
 * calender_event screen also reuses AdapterViewHolder for its own rows.
 */
package in.elviria.schoolmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class calenderEventAdapter extends RecyclerView.Adapter<calenderEventAdapter.AdapterViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so the caller's later changes to this list appear once the
     * RecyclerView rebinds.
     */
    private ArrayList<circularParser> circularList;

    public calenderEventAdapter(Context context, ArrayList<circularParser> circularList) {
        this.context = context;
        this.circularList = circularList;
    }

    @Override
    public calenderEventAdapter.AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.circular_row, parent, false);
        calenderEventAdapter.AdapterViewHolder viewHolder = new calenderEventAdapter.AdapterViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int i) {

        circularParser p = circularList.get(i);
        String cricular_message = p.getCricular_message();
        String date = p.getDate();
        String title = p.getTitle();

        //Set values to the row views
        holder.txtTitle.setText(title);
        holder.txtcircular_message.setText(cricular_message);
        holder.txtCdate.setText(date);


    }

    @Override
    public int getItemCount() {
        return circularList.size();
    }


    /**
     * Caches the row's text views so binding does not search the view tree each time. The ids must
     * exist in the inflated layout, or findViewById leaves these fields null.
     */
    static class AdapterViewHolder extends RecyclerView.ViewHolder {

        TextView  txtcircular_message,txtTitle,txtCdate;


        public AdapterViewHolder(View itemView) {
            super(itemView);



            txtTitle = (TextView) itemView.findViewById(R.id.txtTitle);
             txtcircular_message = (TextView) itemView.findViewById(R.id.txtcircular_message);
            txtCdate =  (TextView) itemView.findViewById(R.id.txtCdate);

        }
    }

}
