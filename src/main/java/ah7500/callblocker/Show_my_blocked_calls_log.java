/*
 * Reuses the exception-number list screen for blocked_calls_log, showing each row's number and
 * time on a two-line item.
 */
package ah7500.callblocker;

public class Show_my_blocked_calls_log extends Show_exception_numbers_activity {
	public Show_my_blocked_calls_log() {
		table = "blocked_calls_log";
		columns = new String[] { "number", "time" };
		views = new int[] { android.R.id.text1, android.R.id.text2 };
		row_layout = android.R.layout.simple_list_item_2;
	}
}
