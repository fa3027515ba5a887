package phonenumber;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

/**
 * Representation of a phone number.
 */
public class PhoneNumber implements Externalizable {
    /**
     * Fields default to empty strings so that a fresh instance can be written out, since writeUTF
     * rejects null.
     */
    private String regionCode = "";

    private String nationalNumber = "";

    private List<String> digitGroups = new ArrayList<>();

    /**
     * The flag, not the field value, decides whether the extension is written; setExtension("")
     * still sets it.
     */
    private boolean hasExtension;
    private String extension = "";

    private boolean italianLeadingZero = false;

    private boolean hasRawInput;
    private String rawInput = "";

    /**
     * Returns the national (significant) number.
     *
     * @return  The national (significant) number.
     */
    public String getNationalNumber() {
        return nationalNumber;
    }

    /**
     * Sets the national (significant) number.
     *
     * @param nationalNumber  The new national (significant) number.
     * @return  A local reference.
     */
    public PhoneNumber setNationalNumber(String nationalNumber) {
        this.nationalNumber = nationalNumber;
        return this;
    }

    /**
     * Sets the extension.
     *
     * @param extension  The new extension.
     * @return  A local reference.
     */
    public PhoneNumber setExtension(String extension) {
        hasExtension = true;
        this.extension = extension;
        return this;
    }

    /**
     * Returns the region code that indicates the region to where this phone number belongs.
     *
     * @return The region-code.
     */
    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Returns the number of digit-groups.
     *
     * @return The number of digit-groups.
     */
    public int getDigitGroupCount() {
        return digitGroups.size();
    }

    /**
     * Fields must be read in exactly the order writeExternal writes them: region, national number,
     * group count, groups, extension flag and value, raw input flag and value, Italian leading
     * zero.
     */
    @Override
    public void readExternal(ObjectInput objectInput) throws IOException {
        setRegionCode(objectInput.readUTF());
        setNationalNumber(objectInput.readUTF());
        int size = objectInput.readInt();

        // Groups are appended to the existing list, so reading into an instance that already holds
        // groups adds to them.
        for(int i = 0; i < size;){
            digitGroups.add(objectInput.readUTF());
            ++i;
        }

        // When a flag is false, the field keeps its default of "" and its has-flag stays false.
        boolean isSet = objectInput.readBoolean();
        if(isSet){
            setExtension(objectInput.readUTF());
        }

        isSet = objectInput.readBoolean();
        if(isSet){
            setRawInput(objectInput.readUTF());
        }

        setItalianLeadingZero(objectInput.readBoolean());
    }

    @Override
    public void writeExternal(ObjectOutput objectOutput) throws IOException {
        objectOutput.writeUTF(regionCode);
        objectOutput.writeUTF(nationalNumber);
        // The count is written before the groups so that readExternal knows how many to read.
        int size = getDigitGroupCount();

        objectOutput.writeInt(size);
        for(int i = 0; i < size; ++i){
            objectOutput.writeUTF(digitGroups.get(i));
        }
        objectOutput.writeBoolean(hasExtension);
        if(hasExtension){
            objectOutput.writeUTF(extension);
        }

        objectOutput.writeBoolean(hasRawInput);
        if(hasRawInput){
            objectOutput.writeUTF(rawInput);
        }

        objectOutput.writeBoolean(italianLeadingZero);
    }

    /**
     * Returns the digit group at a specific index.
     *
     * @param index  The digit group index.
     * @return  The digit group.
     */
    public String getDigitGroup(int index) {
        // Throws IndexOutOfBoundsException unless 0 <= index < getDigitGroupCount().
        return digitGroups.get(index);
    }

    /**
     *  Returns the extension. This returns "" if there is no extension.
     *
     * @return  The extension or "".
     */
    public String getExtension() {
        return extension;
    }

    /**
     * Sets the region code that belongs to the phone number.
     *
     * @param regionCode  The new region code.
     * @return A local reference.
     */
    public PhoneNumber setRegionCode(String regionCode){
        this.regionCode = regionCode;
        return this;
    }

    /**
     * Sets whether the number had an Italian leading zero.
     *
     * @param value  Whether the number had an Italian leading zero.
     * @return A local reference.
     */
    public PhoneNumber setItalianLeadingZero(boolean value){
        italianLeadingZero = value;
        return this;
    }

    public boolean getItalianLeadingZero(){
        return this.italianLeadingZero;
    }

    /**
     * Sets the raw input (input generated by a user that resulted in a phone-number).
     *
     * @param rawInput  The new raw input.
     * @return A local reference.
     */
    public PhoneNumber setRawInput(String rawInput){
        hasRawInput = true;
        this.rawInput = rawInput;
        return this;
    }


}
