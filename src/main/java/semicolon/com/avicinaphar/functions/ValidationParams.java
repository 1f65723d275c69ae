/*
 * True when text has at least digits characters, whatever they are.
 */
package semicolon.com.avicinaphar.functions;

public class ValidationParams {
    public boolean is_matcing_digits(String text, int digits) {
        return text.length() >= digits;
    }
}
