/*
 * Holds one contact and its list of numbers, and moves it between processes as a Parcel or,
 * through ContactsInfoAdapter, as Gson JSON keyed by the field names. The top getters and setters
 * all work on the first entry of the number list: getTop reads it, and obtainTop creates it when a
 * setter needs somewhere to write. equals, hashCode, writeToParcel and the top methods reach the
 * list through getPhoneInfos, which puts an empty list in place of a null one.
 */
package com.quavador.integrate.contract.phone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * One contact of the phone book synced from the Bluetooth phone app: the name as the phone holds
 * it, the name the daemon speaks and searches (process name), and its numbers. The "top" values
 * are those of the first number.
 * <p>
 * Equality and hash code cover the original name and the numbers, so the hash of a synced list
 * stays the same across runs for the same phone book.
 */
public class ContactsInfo implements Parcelable, Comparable<ContactsInfo> {

    /**
     * Together with the numbers this decides equality and hash, and it leads the sort order;
     * processName takes part in none of these.
     */
    private String originalName;
    private String processName;
    /**
     * A Parcel or JSON that carries a null list can leave this null; getPhoneInfos replaces it
     * with an empty list on first use.
     */
    private List<PhoneInfo> phoneInfos = new ArrayList<>();

    public ContactsInfo() {
    }

    public ContactsInfo(String originalName) {
        this.originalName = originalName;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, two strings and then the typed
     * list; changing one order without the other mixes up the fields.
     */
    protected ContactsInfo(Parcel in) {
        originalName = in.readString();
        processName = in.readString();
        phoneInfos = in.createTypedArrayList(PhoneInfo.CREATOR);
    }

    public static final Creator<ContactsInfo> CREATOR = new Creator<ContactsInfo>() {
        @Override
        public ContactsInfo createFromParcel(Parcel in) {
            return new ContactsInfo(in);
        }

        @Override
        public ContactsInfo[] newArray(int size) {
            return new ContactsInfo[size];
        }
    };

    public String getOriginalName() {
        return originalName;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * @return the numbers of this contact; never null, changes to it change the contact
     */
    public List<PhoneInfo> getPhoneInfos() {
        if (phoneInfos == null) {
            phoneInfos = new ArrayList<>();
        }
        return phoneInfos;
    }

    /**
     * Appends to the end, so the first number added stays the top one; a null entry is accepted
     * and then makes getTop return null.
     */
    public void addPhoneInfo(PhoneInfo phoneInfo) {
        getPhoneInfos().add(phoneInfo);
    }

    private PhoneInfo getTop() {
        List<PhoneInfo> list = getPhoneInfos();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The top value is kept in the first number; a contact without numbers gets one.
     */
    private PhoneInfo obtainTop() {
        PhoneInfo top = getTop();
        if (top == null) {
            top = new PhoneInfo();
            // The else branch covers a list whose first entry is null: that entry is replaced in
            // place, so later numbers keep their positions.
            if (getPhoneInfos().isEmpty()) {
                phoneInfos.add(top);
            } else {
                phoneInfos.set(0, top);
            }
        }
        return top;
    }

    public String getTopNumber() {
        PhoneInfo top = getTop();
        return top == null ? null : top.getNumber();
    }

    /**
     * On a contact with no numbers this adds one PhoneInfo holding only this number, taking the
     * list from 0 to 1 entries.
     */
    public void setTopNumber(String number) {
        obtainTop().setNumber(number);
    }

    public String getTopAttribution() {
        PhoneInfo top = getTop();
        return top == null ? null : top.getAttribution();
    }

    public void setTopAttribution(String attribution) {
        obtainTop().setAttribution(attribution);
    }

    public String getTopOperator() {
        PhoneInfo top = getTop();
        return top == null ? null : top.getOperator();
    }

    public void setTopOperator(String operator) {
        obtainTop().setOperator(operator);
    }

    /**
     * The other contact must not be null. Names decide first, with null before any name; on equal
     * names the first numbers decide as text, so "123" sorts before "45". Contacts with the same
     * name and first number compare as 0 even if their other numbers differ.
     */
    @Override
    public int compareTo(ContactsInfo other) {
        int result = compareText(originalName, other.originalName);
        return result != 0 ? result : compareText(getTopNumber(), other.getTopNumber());
    }

    /**
     * Null is smaller than any text and two nulls are equal; otherwise String.compareTo decides by
     * character codes.
     */
    private static int compareText(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        return b == null ? 1 : a.compareTo(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactsInfo)) return false;
        ContactsInfo that = (ContactsInfo) o;
        // Since getPhoneInfos replaces null, a contact with a null list equals one with an empty
        // list when the names match; processName is ignored.
        return Objects.equals(originalName, that.originalName)
                && getPhoneInfos().equals(that.getPhoneInfos());
    }

    @Override
    public int hashCode() {
        // A contact with no name and no numbers hashes to 31*0 + 1 = 1; with the name "A" it is
        // 31*65 + 1 = 2016. Changing any PhoneInfo field changes this value, so a contact should
        // not change while it is in a hash-based collection.
        return 31 * Objects.hashCode(originalName) + getPhoneInfos().hashCode();
    }

    @Override
    public String toString() {
        return "ContactsInfo{" +
                "originalName='" + originalName + '\'' +
                ", processName='" + processName + '\'' +
                ", phoneInfos=" + phoneInfos +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the order the Parcel constructor reads in; writing getPhoneInfos sends a null
        // list as an empty one.
        dest.writeString(originalName);
        dest.writeString(processName);
        dest.writeTypedList(getPhoneInfos());
    }

    /**
     * One number of a contact with its flag, type, region (attribution) and carrier (operator).
     */
    public static class PhoneInfo implements Parcelable, Cloneable {
        /**
         * Every field is text and may be null; equality and hash use all five, so two entries with
         * the same number but a different type are not equal.
         */
        private String number;
        private String flag;
        private String type;
        private String attribution;
        private String operator;

        public PhoneInfo() {
        }

        public PhoneInfo(String number, String flag, String type, String attribution, String operator) {
            this.number = number;
            this.flag = flag;
            this.type = type;
            this.attribution = attribution;
            this.operator = operator;
        }

        protected PhoneInfo(Parcel in) {
            number = in.readString();
            flag = in.readString();
            type = in.readString();
            attribution = in.readString();
            operator = in.readString();
        }

        public static final Creator<PhoneInfo> CREATOR = new Creator<PhoneInfo>() {
            @Override
            public PhoneInfo createFromParcel(Parcel in) {
                return new PhoneInfo(in);
            }

            @Override
            public PhoneInfo[] newArray(int size) {
                return new PhoneInfo[size];
            }
        };

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAttribution() {
            return attribution;
        }

        public void setAttribution(String attribution) {
            this.attribution = attribution;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone copies the field references; since every field is an immutable String,
            // setters on the copy leave the original unchanged.
            return super.clone();
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PhoneInfo)) return false;
            PhoneInfo that = (PhoneInfo) o;
            return Objects.equals(number, that.number)
                    && Objects.equals(flag, that.flag)
                    && Objects.equals(type, that.type)
                    && Objects.equals(attribution, that.attribution)
                    && Objects.equals(operator, that.operator);
        }

        @Override
        public int hashCode() {
            return Objects.hash(number, flag, type, attribution, operator);
        }

        @Override
        public String toString() {
            return "PhoneInfo{" +
                    "number='" + number + '\'' +
                    ", flag='" + flag + '\'' +
                    ", type='" + type + '\'' +
                    ", attribution='" + attribution + '\'' +
                    ", operator='" + operator + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(number);
            dest.writeString(flag);
            dest.writeString(type);
            dest.writeString(attribution);
            dest.writeString(operator);
        }
    }
}
