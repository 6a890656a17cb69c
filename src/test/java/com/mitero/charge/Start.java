package com.mitero.charge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.mitero.charge.act.common.ActFlash;
import com.mitero.charge.act.common.ActLaunch;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the program (the host's part only): the stand-in server, the launcher ActLaunch under
 * Robolectric, the screens it opens (passing the first start's guide), a location fix; then prints the screen reached.
 * Run with: mvn -B -q test -Dtest=Start
 */
public class Start extends AppTest {

    @Test
    public void run() throws Exception {
        Activity launch = Robolectric.buildActivity(ActLaunch.class).setup().get();
        System.out.println("started " + launch.getClass().getSimpleName() + " with the server at " + server.url());
        waitFor(() -> { // the launch moves on 2 s after the server answers
            // Moves the looper's clock 100 ms per pass, so the 2 s delay falls due.
            idleFor(100);
            return launch.isFinishing();
        });
        Activity screen = launch;
        Intent next;
        // Follows each screen the previous one started, until none starts another.
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            // Sends up to 100 fixes, stopping once the app has taken a location.
            for (int i = 0; i < 100 && F.location == null; i++) {
                fix(39.9075, 116.4040);
                idleFor(100);
                Thread.sleep(20);
            }
            // Lets the new screen's timed steps fall due before checking what it started.
            idleFor(2500);
            if (screen instanceof ActFlash) { // the first start's guide: its last page's 立即体验
                ViewPager pager = screen.findViewById(R.id.viewPager);
                // Jumps to the last page, where the button is.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                screen.findViewById(R.id.btnGo).performClick();
            }
        }
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("screen reached: " + screen.getClass().getName() + "\nvisible texts:" + texts);
    }

    private static void collect(View v, StringBuilder out) {
        // A hidden view hides its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append("\n  ").append(((TextView) v).getText());
        } else if (v instanceof MapView) {
            // A map shows no text, so its marker count is printed in its place.
            out.append("\n  [map: ").append(((MapView) v).getMap().getMapScreenMarkers().size()).append(" markers]");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
