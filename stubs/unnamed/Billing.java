/*
 * Stand-in for the operator's SMS billing service, which cannot be had here. It sends no
 * message and charges nothing: every request answers unpaid. Only a test's own call to setPaid
 * may make it answer paid.
 */
package unnamed;

import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class Billing {

	private static boolean paid = false;

	/**
	 * For tests only: sets what requestPayment answers.
	 */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/**
	 * Asks the player to pay by SMS; true when paid.
	 */
	public static boolean requestPayment(MIDlet midlet, Displayable current, String message,
			String code1, String code2, String code3, String code4, int amount) {
		return paid;
	}
}
