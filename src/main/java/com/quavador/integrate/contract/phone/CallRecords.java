/*
 * Data holder for one call record. CallRecordsAdapter reads and writes it with Gson, which uses
 * the field names as JSON keys, so renaming a field changes the JSON shape in both directions.
 */
package com.quavador.integrate.contract.phone;

/**
 * One call record synced from the Bluetooth phone app: who, which number, the call type, how many
 * calls and when, with the number's region (attribution) and carrier (operator).
 */
public class CallRecords {
    /**
     * Every text field may be null; nothing here checks or defaults them.
     */
    private String name;
    private String number;
    private String type;
    /**
     * Stays 0 when left by the no-argument constructor or missing from the JSON.
     */
    private int count;
    private String time;
    private String attribution;
    private String operator;

    public CallRecords() {
    }

    /**
     * Attribution and operator are not set here and stay null until their setters run.
     */
    public CallRecords(String name, String number, String type, int count, String time) {
        this.name = name;
        this.number = number;
        this.type = type;
        this.count = count;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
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
    public String toString() {
        // Null fields print as the text null inside the quotes, for example name='null'.
        return "CallRecords{" +
                "name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", type='" + type + '\'' +
                ", count=" + count +
                ", time='" + time + '\'' +
                ", attribution='" + attribution + '\'' +
                ", operator='" + operator + '\'' +
                '}';
    }
}
