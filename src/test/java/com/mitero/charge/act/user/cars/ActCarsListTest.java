/*
 * Tests the car list and the screens that build a car. The main test adds a car from the profile's
 * car row. It sets the plate prefix in a two-wheel dialog, then goes through the power type, brand
 * and series lists, each started from the one before. The series choice returns to the add screen
 * as a new intent. The test then saves the car and edits it, reading the list rows after each
 * step. Smaller tests check a side-bar tap before the brands load, the series screen's static
 * start helper, and focus on the plate area.
 */
package com.mitero.charge.act.user.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mitero.charge.R;
import com.mitero.charge.act.user.UserAppTest;
import com.mitero.charge.model.M_CarBrand;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ActCarsListTest extends UserAppTest {

    /** The list's rows once loaded, as shown. */
    private static String rows(Activity a, int id) {
        // Waits for a non-empty adapter, so callers can read a list that loads after its screen
        // opens.
        ListView list = a.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index.
            View row = list.getAdapter().getView(i, null, list);
            // A row is either itself a TextView or holds a tv_name, and each row's text ends with
            // ';', so two rows read as "纯电动;插电混动;".
            rows.append(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_name))).getText()).append(';');
        }
        return rows.toString();
    }

    private static <T extends Activity> T pick(Activity a, int id, int row) {
        ((ListView) a.findViewById(id)).performItemClick(null, row, row);
        return next(a);
    }

    @Test
    public void addsACarThroughThePickersThenEditsIt() throws PackageManager.NameNotFoundException {
        // The car list is reached through the profile's rl_cars row, not through the centre's own
        // car row.
        ActCarsList cars = (ActCarsList) open(open(centre("13968000031"), R.id.tv_user_info), R.id.rl_cars);
        cars.findViewById(R.id.tv_headview_right).performClick();
        // The controller is kept so that the series screen's return intent can later be delivered
        // as a new intent.
        ActivityController<ActCarsAdd> adding = Robolectric.buildActivity(ActCarsAdd.class,
                shadowOf(cars).getNextStartedActivity()).setup();
        ActCarsAdd add = adding.get();
        add.findViewById(R.id.rl_addcar_cp).performClick();
        AlertDialog plate = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup wheels = (ViewGroup) shadowOf(plate).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(2);
        ((NumberPicker) wheels.getChildAt(1)).setValue(1);
        plate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ((EditText) add.findViewById(R.id.addcar_editcarnum)).setText("12345");
        add.findViewById(R.id.rl_addcar_pp).performClick();
        Activity power = next(add);
        assertEquals("纯电动;插电混动;", rows(power, R.id.lv_content));
        // Row 0 of the power types opens the brand list.
        Activity brand = pick(power, R.id.lv_content, 0);
        assertEquals("比亚迪;北汽;特斯拉;", rows(brand, R.id.country_lvcountry));
        // Row 2, the third brand 特斯拉, opens its series list.
        Activity series = pick(brand, R.id.country_lvcountry, 2);
        assertEquals("Model 3;", rows(series, R.id.lv_content));
        ((ListView) series.findViewById(R.id.lv_content)).performItemClick(null, 0, 0);
        // CLEAR_TOP goes back to the add screen, which, being singleTop, gets the car in onNewIntent
        Intent back = shadowOf(series).getNextStartedActivity();
        // The add screen's launch mode is read from the manifest, so the test fails if it stops
        // being singleTop.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, add.getPackageManager()
                .getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivers the return intent through onNewIntent on the same add screen instead of
        // building a new one.
        adding.newIntent(back);
        assertEquals("特斯拉 Model 3", ((TextView) add.findViewById(R.id.addcar_tvpp)).getText().toString());
        add.findViewById(R.id.addcar_confrim).performClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // After saving, the add screen started the list, so the next screen is the updated car
        // list.
        cars = next(add);
        // A row shows the plate, two spaces and the brand name.
        assertEquals("沪B12345  特斯拉;", rows(cars, R.id.lv_list));
        // a row opens the car for editing
        add = pick(cars, R.id.lv_list, 0);
        EditText number = add.findViewById(R.id.addcar_editcarnum);
        assertEquals("12345", number.getText().toString());
        number.setText("54321");
        add.findViewById(R.id.addcar_confrim).performClick();
        waitFor(add::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("沪B54321  特斯拉;", rows(next(add), R.id.lv_list));
    }

    @Test
    public void aSideBarTapBeforeTheBrandsCome() {
        // Built alone, so the brand list may still be empty when the side bar is tapped.
        ActCarsCategoryBrand brand = Robolectric.buildActivity(ActCarsCategoryBrand.class).setup().get();
        ((ListView) brand.findViewById(R.id.listbar)).performItemClick(null, 0, 0);
        // The tap must leave nothing selected instead of failing on a list with no rows.
        assertEquals(ListView.INVALID_POSITION, ((ListView) brand.findViewById(R.id.country_lvcountry)).getSelectedItemPosition());
    }

    @Test
    public void theSeriesHelperOpensTheSeriesOfTheBrand() {
        ActCarsCategoryBrand brand = Robolectric.buildActivity(ActCarsCategoryBrand.class).setup().get();
        M_CarBrand tesla = new M_CarBrand();
        // Only the id is set; "b2" yields the same single series, Model 3, as the third brand
        // picked above.
        tesla.id = "b2";
        ActCarsCategorySeries.start(brand, tesla);
        assertEquals("Model 3;", rows(next(brand), R.id.lv_content));
    }

    @Test
    public void focusOnThePlateAreaByKeys() {
        ActCarsAdd add = Robolectric.buildActivity(ActCarsAdd.class).setup().get();
        View plate = add.findViewById(R.id.rl_addcar_cp);
        // the activity names the focused view, as the device's window does
        shadowOf(add).setCurrentFocus(plate);
        // requestFocus returns true only when the plate area can take focus.
        assertTrue(plate.requestFocus());
    }
}
