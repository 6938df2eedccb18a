/*
 * Base activity for screens that share one action bar setup and one options menu. onCreate caches
 * the support action bar, and the helpers show the up arrow, hide the bar or set its title. A menu
 * selection either returns to Home_Activity or closes the current screen.
 */
package efficienza.in.election_india.Common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import efficienza.in.election_india.Home_Activity;
import efficienza.in.election_india.R;

public class CommonActivity extends AppCompatActivity {

    /**
     * Null until onCreate runs, and also null if the theme provides no action bar. The helpers
     * below use it without a check, so they must be called only after this class's onCreate has
     * run.
     */
    ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getSupportActionBar();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public void showBackArrow(){

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    public void hideActionBar(){
        actionBar.hide();
    }

    public void setActionBarTitle(String Title){
        actionBar.setTitle(Title);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();



        switch (id) {
            case R.id.menu_home: {
                Intent intent = new Intent(getApplicationContext(), Home_Activity.class);
                // CLEAR_TOP brings an existing Home_Activity in the task to the front and removes
                // every activity above it. The EXIT extra is set to true for Home_Activity to
                // read.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
                finish();
                break;
            }


            // The up arrow closes this screen, and the superclass still receives the item and
            // decides the result.
            case android.R.id.home: {
                finish();
            }
            // falls through to the default handling
            default:
                return super.onOptionsItemSelected(item);
        }
        // Reached only from the menu_home case, and reports the item as handled.
        return true;

    }
}
