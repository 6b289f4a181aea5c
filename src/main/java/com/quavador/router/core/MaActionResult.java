/*
 * Immutable action result that can cross process boundaries as a Parcelable: a code, a message and
 * any data value. Instances come only from Builder or from a Parcel. writeToParcel and the Parcel
 * constructor must write and read the three fields in the same order.
 */
package com.quavador.router.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Result of a {@link com.quavador.router.MaAction}, handed back to the caller, across processes too.
 */
public class MaActionResult implements Parcelable {
    /**
     * Builder only produces these two codes: SuccessResult gives 0 and ErrorResult gives 1.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_ERROR = 1;

    private final int code;
    private final String msg;
    private final Object data;

    private MaActionResult(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them: int, String, then value.
     */
    protected MaActionResult(Parcel in) {
        code = in.readInt();
        msg = in.readString();
        // readValue uses this class's loader to rebuild Parcelable or Serializable data. data must
        // be a type Parcel.writeValue supports, or writeToParcel throws.
        data = in.readValue(MaActionResult.class.getClassLoader());
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(msg);
        dest.writeValue(data);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<MaActionResult> CREATOR = new Creator<MaActionResult>() {
        @Override
        public MaActionResult createFromParcel(Parcel in) {
            return new MaActionResult(in);
        }

        @Override
        public MaActionResult[] newArray(int size) {
            return new MaActionResult[size];
        }
    };

    @Override
    public String toString() {
        // data appears through its own toString, so it may be long or null.
        return "MaActionResult{code=" + code + ", msg=" + msg + ", data=" + data + "}";
    }

    /**
     * @param <T> type of the value a successful action answers with
     */
    public static class Builder<T> {
        /**
         * The type parameter checks only the data argument at compile time; the result stores it
         * as Object.
         */
        public MaActionResult SuccessResult() {
            return new MaActionResult(CODE_SUCCESS, "success", null);
        }

        public MaActionResult SuccessResult(T data) {
            return new MaActionResult(CODE_SUCCESS, "success", data);
        }

        /**
         * Message "error" with no data, for callers that have nothing more specific to report.
         */
        public MaActionResult ErrorResult() {
            return new MaActionResult(CODE_ERROR, "error", null);
        }

        /**
         * Used by LocalRouter for a missing action, an unreachable wide router or a failed binder
         * call.
         */
        public MaActionResult ErrorResult(String msg) {
            return new MaActionResult(CODE_ERROR, msg, null);
        }
    }
}
