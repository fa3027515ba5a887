package phonenumber;

/**
 * When parsing invalid phone numbers, a NumberParseException will be thrown. It saves the type
 * of the error and the error message.
 */
public class NumberParseException extends Exception {
    /**
     * Kept alongside super(message) so that toString can add it after the error type.
     */
    private String message;
    /** The type of error that has occurred when parsing the number. */
    private NumberParseException.ErrorType errorType;

    /**
     * Creates a new NumberParseException.
     * @param errorType  The type of error that occurred.
     * @param message  Error message.
     */
    public NumberParseException(ErrorType errorType, String message) {
        super(message);
        this.message = message;
        this.errorType = errorType;
    }

    /**
     * Returns the type of error.
     *
     * @return  The type of the error that occurred.
     */
    public NumberParseException.ErrorType getErrorType() {
        return this.errorType;
    }

    /**
     * Returns a String representation of this exception.
     * @return  The error type and the error message.
     */
    @Override
    public String toString() {
        // For example "Error type: TOO_LONG. " followed by the message.
        return "Error type: " + this.errorType + ". " + this.message;
    }

    public enum ErrorType {
        INVALID_COUNTRY_CODE,
        NOT_A_NUMBER,
        TOO_SHORT_AFTER_IDD,
        TOO_SHORT_NSN,
        TOO_LONG
    }
}
