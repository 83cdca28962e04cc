package unnamed;

public class ParseException2 extends yu {
    /**
     * Only a message is carried; no cause is passed to yu.
     */
    public ParseException2(final String message) {
        super(message);
    }
}
