/*
 * Checks MainActivity's two screens and the lesson screen through Robolectric. Clicking menu items
 * swaps the home list and the reference list, and every reference row is tapped to confirm that it
 * opens a ReferenceDetailActivity for that topic. Each step idles the main looper so that
 * committed fragment transactions have run before any view is read.
 */
package solvidor.education.dailyenglishexercises;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import solvidor.education.dailyenglishexercises.activities.MainActivity;
import solvidor.education.dailyenglishexercises.activities.ReferenceDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 1 to 3: the home page, the reference list from MainActivity's menu, and each lesson.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeAndReferenceTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity startMain() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        idle();
        return activity;
    }

    /**
     * clickMenuItem calls the activity's item handler; the replace transaction it commits runs
     * only on the following idle.
     */
    private static void select(MainActivity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    @Test
    public void homePageAndReferenceListSwitchFromTheMenu() {
        MainActivity activity = startMain();
        assertEquals("Home Page", activity.getSupportActionBar().getTitle());
        RecyclerView categories = (RecyclerView) activity.findViewById(R.id.main_category_recycle_view);
        assertEquals(26, categories.getAdapter().getItemCount());

        // A fresh RoboMenu is filled by onCreateOptionsMenu, so the inflated items and their
        // titles can be read directly.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Home Page", menu.findItem(R.id.action_home).getTitle());
        assertEquals("Reference", menu.findItem(R.id.action_reference).getTitle());

        // After the switch, the reference list replaces the home list in the same container.
        select(activity, R.id.action_reference);
        assertEquals("Reference", activity.getSupportActionBar().getTitle());
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.reference_recycle_view);
        assertEquals(22, topics.getAdapter().getItemCount());

        select(activity, R.id.action_home);
        assertEquals("Home Page", activity.getSupportActionBar().getTitle());
        assertEquals(26, ((RecyclerView) activity.findViewById(R.id.main_category_recycle_view))
                .getAdapter().getItemCount());
    }

    @Test
    public void everyTopicOpensItsLesson() {
        MainActivity activity = startMain();
        select(activity, R.id.action_reference);
        RecyclerView topics = (RecyclerView) activity.findViewById(R.id.reference_recycle_view);
        // A row's holder can only be found once the row is laid out, so for each position the list
        // scrolls to it and is measured and laid out at a fixed 480 by 800 before the lookup.
        for (int position = 0; position < topics.getAdapter().getItemCount(); position++) {
            topics.scrollToPosition(position);
            topics.measure(0, 0);
            topics.layout(0, 0, 480, 800);
            RecyclerView.ViewHolder holder = topics.findViewHolderForAdapterPosition(position);
            String topic = ((android.widget.TextView) holder.itemView).getText().toString();
            holder.itemView.performClick();

            // Each click's Intent is taken here, so the next pass of the loop sees only its own.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(ReferenceDetailActivity.class.getName(), intent.getComponent().getClassName());
            // Starting the lesson from that very Intent checks that its extra selects the topic:
            // both the title and the page heading must equal the row's text.
            AppCompatActivity lesson = Robolectric.buildActivity(ReferenceDetailActivity.class, intent).setup().get();
            idle();
            assertEquals(topic, lesson.getSupportActionBar().getTitle());
            WebView webView = (WebView) lesson.findViewById(R.id.webView);
            // getLastLoadDataWithBaseURL returns the HTML that the lesson passed to
            // loadDataWithBaseURL.
            String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
            assertTrue(topic, page.contains("<h1>" + topic + "</h1>"));
        }
    }
}
