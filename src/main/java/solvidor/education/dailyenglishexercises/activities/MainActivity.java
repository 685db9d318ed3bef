/*
 * Hosts the home screen in the container that SingleFragmentActivity fills, starting with a
 * MainCategoryFragment. The options menu then swaps that fragment for a fresh MainCategoryFragment
 * or ReferenceListFragment.
 */
package solvidor.education.dailyenglishexercises.activities;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;

import solvidor.education.dailyenglishexercises.R;
import solvidor.education.dailyenglishexercises.fragments.MainCategoryFragment;
import solvidor.education.dailyenglishexercises.fragments.ReferenceListFragment;

/**
 * The launcher: shows the main categories, and its menu switches between them and the reference
 * list.
 */
public class MainActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MainCategoryFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each pick builds a new fragment rather than reusing the one shown, and ids not handled
        // here fall through to the AppCompatActivity default.
        switch (item.getItemId()) {
            case R.id.action_home:
                showFragment(new MainCategoryFragment());
                return true;
            case R.id.action_reference:
                showFragment(new ReferenceListFragment());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Uses replace, not add, so the container holds one fragment at a time; the swap is not added
     * to the back stack, so Back leaves the activity instead of undoing it.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
