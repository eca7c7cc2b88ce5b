/*
 * Reuses the exception-number list screen, reading rows from blocked_numbers instead.
 */
package ah7500.callblocker;

public class Show_blocked_numbers_activity extends Show_exception_numbers_activity {
	public Show_blocked_numbers_activity() {
		table = "blocked_numbers";
	}
}
