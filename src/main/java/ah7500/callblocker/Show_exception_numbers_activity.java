/*
 * Lists every row of one table from the mydata SQLite file in the app's files directory, opened
 * read-only. Each row's named columns are shown in the given views of the row layout. Subclasses
 * change table, columns, views and row_layout in their constructors, which run before onCreate
 * reads these fields.
 */
package ah7500.callblocker;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.SimpleCursorAdapter;

import com.actionbarsherlock.app.SherlockListActivity;

import java.io.File;

public class Show_exception_numbers_activity extends SherlockListActivity {
	// what this screen lists from mydata, and how
	String table = "exception_numbers";
	String[] columns = { "number" };
	int[] views = { android.R.id.text1 };
	int row_layout = android.R.layout.simple_list_item_1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				new File(getFilesDir(), "mydata").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// All columns are fetched, sorted ascending by _id, which SimpleCursorAdapter needs as a
		// column.
		Cursor cursor = db.query(table, null, null, null, null, null, "_id");
		// Flags 0 registers no content observer, so the list does not refresh when the table
		// changes.
		setListAdapter(new SimpleCursorAdapter(this, row_layout, cursor,
				columns, views, 0));
	}
}
