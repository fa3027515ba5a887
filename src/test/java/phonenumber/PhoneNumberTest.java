/*
 * Checks that PhoneNumber's externalized form follows one fixed field order: region code, national
 * number, a group count followed by that many groups, a flag and string for each of the extension
 * and raw input, and a final flag for the Italian leading zero. Tests build expected bytes by hand
 * and compare them with what writeExternal produces, and readExternal fills a fresh instance from
 * such bytes.
 */
package phonenumber;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PhoneNumberTest {

    /**
     * Lets a lambda or method reference throw IOException, which the standard functional
     * interfaces do not allow.
     */
    private interface Writing {
        void to(ObjectOutputStream out) throws IOException;
    }

    private static byte[] bytes(Writing writing) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream flushes its buffer before toByteArray; each stream also starts with
        // the same header, so byte arrays compare fairly.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            writing.to(out);
        }
        return bytes.toByteArray();
    }

    private static PhoneNumber read(byte[] bytes) throws IOException {
        PhoneNumber number = new PhoneNumber();
        number.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes)));
        return number;
    }

    @Test
    public void roundTripKeepsGroupsExtensionAndRawInput() throws IOException {
        // Two groups, then extension and raw input each preceded by true, then false for the
        // leading zero.
        byte[] written = bytes(out -> {
            out.writeUTF("IN");
            out.writeUTF("9876543210");
            out.writeInt(2);
            out.writeUTF("98765");
            out.writeUTF("43210");
            out.writeBoolean(true);
            out.writeUTF("12");
            out.writeBoolean(true);
            out.writeUTF("+91 98765 43210");
            out.writeBoolean(false);
        });

        PhoneNumber number = read(written);
        assertEquals("IN", number.getRegionCode());
        assertEquals("9876543210", number.getNationalNumber());
        assertEquals(2, number.getDigitGroupCount());
        assertEquals("43210", number.getDigitGroup(1));
        assertEquals("12", number.getExtension());
        // Writing the read number back must yield identical bytes, so no field is lost or
        // reordered.
        assertArrayEquals(written, bytes(number::writeExternal));
    }

    @Test
    public void optionalFieldsAreWrittenOnlyWhenSet() throws IOException {
        PhoneNumber number = new PhoneNumber().setRegionCode("IT").setNationalNumber("0612345678").setItalianLeadingZero(true);
        byte[] written = bytes(number::writeExternal);
        assertArrayEquals(bytes(out -> {
            out.writeUTF("IT");
            out.writeUTF("0612345678");
            out.writeInt(0);
            // False flags are followed by no string.
            out.writeBoolean(false);
            out.writeBoolean(false);
            out.writeBoolean(true);
        }), written);

        PhoneNumber copy = read(written);
        // An unwritten extension reads back as an empty string.
        assertEquals("", copy.getExtension());
        assertTrue(copy.getItalianLeadingZero());
        assertEquals(0, copy.getDigitGroupCount());

        number.setExtension("7").setRawInput("06 1234 5678");
        assertEquals("7", read(bytes(number::writeExternal)).getExtension());
    }

    @Test
    public void parseExceptionKeepsItsTypeAndMessage() {
        NumberParseException e = new NumberParseException(NumberParseException.ErrorType.TOO_LONG, "too many digits");
        assertEquals(NumberParseException.ErrorType.TOO_LONG, e.getErrorType());
        assertEquals("too many digits", e.getMessage());
        assertEquals("Error type: TOO_LONG. too many digits", e.toString());
    }
}
