package unnamed;

/**
 * Global Layout 
 */
interface Layout {
    /** the key map by standard in 0 */
    int layoutValue0 = Config.getInstance().getLayoutTable()[0];
    /** the key map by standard in 1 */
    int layoutValue1 = Config.getInstance().getLayoutTable()[1];
    /** the key map by standard in 2 */
    int layoutValue2 = Config.getInstance().getLayoutTable()[2];
    /** the key map by standard in 3 */
    int layoutValue3 = Config.getInstance().getLayoutTable()[3];
    /** the key map by standard in 4 */
    int layoutValue4 = Config.getInstance().getLayoutTable()[4];
    /** the key map by standard in 5 */
    int layoutValue5 = Config.getInstance().getLayoutTable()[5];
    /** the key map by standard in 6 */
    int layoutValue6 = Config.getInstance().getLayoutTable()[6];
    /** the key map by standard in 7 */
    int layoutValue7 = Config.getInstance().getLayoutTable()[7];
    /** the key map by standard in 8 */
    int layoutValue8 = Config.getInstance().getLayoutTable()[8];
}
