package unnamed;

import javax.microedition.media.Manager;

/**
 * Helper plays the game's music through MMAPI. While it is disabled, play does nothing; a phone
 * that cannot play it leaves the game silent and running.
 */
public final class Helper {

	private boolean enabled = false;

	private javax.microedition.media.Player player = null;

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Plays a MIDI resource, loops times (-1: without end), in place of what was playing.
	 */
	public final void play(String name, int loops) {
		if (!enabled) {
			return;
		}
		// The old player is stopped and closed first, so only one plays.
		stop();
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(name), "audio/midi");
			player.setLoopCount(loops);
			player.start();
		} catch (Exception e) {
			// Any failure leaves no player and the game silent.
			player = null;
		}
	}

	public final void stop() {
		if (player != null) {
			try {
				// A failing stop is ignored so close still runs.
				player.stop();
			} catch (Exception e) {
			}
			player.close();
			player = null;
		}
	}
}
