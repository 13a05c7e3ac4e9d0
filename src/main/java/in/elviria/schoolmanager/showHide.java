/*
 * Shows three month buttons, April, May and June, and each one toggles its own details group
 * between visible and gone. The three listeners share no state. Each reads its group's visibility
 * at click time and flips it, so any number of groups can be open at once.
 */
package in.elviria.schoolmanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

public class showHide extends AppCompatActivity {
    private Button aprilButton,mayButton,junButton;
    private View aprilGroup,mayGroup,junGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_hide);

        aprilGroup=findViewById(R.id.apr_details);
        aprilButton=findViewById(R.id.Apr_button);
        aprilButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anything other than VISIBLE, including INVISIBLE, counts as hidden. So the first
                // click on a group that starts gone or invisible shows it.
                if (aprilGroup.getVisibility() == View.VISIBLE){
                    aprilGroup.setVisibility(View.GONE);
                }else{
                    aprilGroup.setVisibility(View.VISIBLE);
                }
            }
        });

        mayGroup=findViewById(R.id.may_details);
        mayButton=findViewById(R.id.may_button);
        mayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mayGroup.getVisibility() == View.VISIBLE){
                    mayGroup.setVisibility(View.GONE);
                }else{
                    mayGroup.setVisibility(View.VISIBLE);
                }
            }
        });
        // Same toggle as the April and May pairs, for the June button and group.
        junGroup=findViewById(R.id.jun_details);
        junButton=findViewById(R.id.jun_button);
        junButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (junGroup.getVisibility() == View.VISIBLE) {
                    junGroup.setVisibility(View.GONE);
                } else {
                    junGroup.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
