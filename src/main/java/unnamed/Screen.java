package unnamed;

/**
 * Screen holds the play field's size and the player's animation frames.
 */
public interface Screen {
	/** play field width, from Config */
	int width = Config.getInstance().getWidth();
	/** play field height, from Config */
	int height = Config.getInstance().getHeight();
	/** the player's frames in role.png for each state: 0 standing, 1 rising, 2 falling, 3 landed */
	byte[][] frames = { { 0 }, { 1 }, { 2 }, { 0 } };
}
