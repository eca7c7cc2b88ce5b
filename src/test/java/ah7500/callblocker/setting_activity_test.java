/*
 * Robolectric tests that start setting_activity through the package's launch intent. They check
 * its action bar subtitle and its four mutually exclusive mode checkboxes with their stored
 * preferences. They also check the copy of the bundled database into mydata, the help dialog and
 * back handling. The last tests cover the three menu items that open list screens over mydata's
 * tables, through a helper that seeds rows, follows the started intent and flattens the shown rows
 * to text.
 */
package ah7500.callblocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class setting_activity_test {
	/**
	 * Same path that the list screens open, so tests can write rows into it or inspect it
	 * directly.
	 */
	File mydata = new File(RuntimeEnvironment.getApplication().getFilesDir(), "mydata");

	// starts the app as the launcher does
	setting_activity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("ah7500.callblocker");
		// Fails early if the launcher entry is not setting_activity; setup() then takes the
		// activity through its lifecycle to a visible state.
		assertEquals(setting_activity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(setting_activity.class, launch).setup().get();
	}

	@Test
	public void starts_with_the_four_modes_and_the_subtitle() {
		setting_activity a = start();
		assertEquals(a.getString(R.string.select_one_from_list), a.getSupportActionBar().getSubtitle());
		assertEquals(4, a.getPreferenceScreen().getPreferenceCount());
	}

	@Test
	public void checking_a_mode_clears_the_others_and_unchecking_leaves_none() {
		setting_activity a = start();
		for (int checked = 0; checked < 5; checked++) {
			// Positions clicked are 0, 1, 2, 3 and then 3 again, so at checked = 4 the last box is
			// unchecked and no index 0..3 matches, meaning every box must be off.
			a.getPreferenceScreen().onItemClick(null, null, Math.min(checked, 3), 0); // the fifth click unchecks
			for (int i = 0; i < 4; i++) {
				CheckBoxPreference box = (CheckBoxPreference) a.getPreferenceScreen().getPreference(i);
				assertEquals(i == checked, box.isChecked());
				// The saved boolean under each box's key must match the box, so state is
				// persisted, not only shown.
				assertEquals(i == checked, PreferenceManager.getDefaultSharedPreferences(a).getBoolean(box.getKey(), false));
			}
		}
	}

	@Test
	public void first_start_copies_the_database_and_later_starts_keep_it() throws Exception {
		// After the first start mydata must be as long as the bytes available from the bundled
		// Call_blocker asset.
		assertEquals(start().getAssets().open("Call_blocker").available(), mydata.length());
		// Overwrites mydata with a marker; if the second start still reads "kept", it did not copy
		// over the existing file.
		Files.write(mydata.toPath(), "kept".getBytes());
		start();
		assertEquals("kept", new String(Files.readAllBytes(mydata.toPath())));
	}

	@Test
	public void help_shows_a_dialog() {
		setting_activity a = start();
		shadowOf(a).clickMenuItem(R.id.help_item1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Help", shadowOf(dialog).getTitle());
		assertEquals(a.getString(R.string.help_massage), shadowOf(dialog).getMessage());
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		ImageView icon = dialog.findViewById(android.R.id.icon);
		// The icon must have been built from the help drawable resource.
		assertEquals(R.drawable.ic_action_help, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void back_closes_the_screen() {
		setting_activity a = start();
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	// puts two rows into mydata, opens the list from the menu and reads its rows
	String list(int item, Class<? extends ListActivity> screen, String insert, Object... values) {
		setting_activity a = start();
		// Flag 0 opens mydata writable; insert supplies table, columns and VALUES clause after
		// "insert into", and values bind to its ? placeholders in order.
		SQLiteDatabase.openDatabase(mydata.getPath(), null, 0).execSQL("insert into " + insert, values);
		shadowOf(a).clickMenuItem(item);
		// The menu click's started intent must target the expected screen and is reused to build
		// it.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		ListActivity list = Robolectric.buildActivity(screen, intent).setup().get();
		String rows = "";
		for (int i = 0; i < list.getListAdapter().getCount(); i++) {
			View row = list.getListAdapter().getView(i, null, null);
			// One-line layouts have no text2 view, so time is null and only the number is written;
			// each row ends with ";", e.g. "555 10:00;" for the log.
			TextView time = row.findViewById(android.R.id.text2);
			rows += ((TextView) row.findViewById(android.R.id.text1)).getText() + (time == null ? "" : " " + time.getText()) + ";";
		}
		return rows;
	}

	@Test
	public void menu_lists_exception_numbers() {
		assertEquals("111;222;", list(R.id.show_exception_numbers, Show_exception_numbers_activity.class,
				"exception_numbers (number) values (?), (?)", "111", "222"));
	}

	@Test
	public void menu_lists_blocked_numbers() {
		assertEquals("333;444;", list(R.id.show_blocked_numbers, Show_blocked_numbers_activity.class,
				"blocked_numbers (number) values (?), (?)", "333", "444"));
	}

	@Test
	public void menu_lists_blocked_calls_log() {
		// Two log rows give "555 10:00;666 11:30;" because the log screen binds both number and
		// time.
		assertEquals("555 10:00;666 11:30;", list(R.id.show_blocked_calls_logitem1, Show_my_blocked_calls_log.class,
				"blocked_calls_log (number, time) values (?, ?), (?, ?)", "555", "10:00", "666", "11:30"));
	}
}
