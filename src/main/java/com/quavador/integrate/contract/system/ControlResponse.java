package com.quavador.integrate.contract.system;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of a control request handled by a unit or a remote client: the text to speak (string
 * extra). {@link #UNTREATED} means the handler did not take the request, {@link #NONSUPPORT} that
 * the request is not supported. Both travel over binder calls, so unparcelling returns the same
 * constants again and identity checks keep working.
 */
public class ControlResponse implements Parcelable {
    public static final String NONSUPPORT_TEXT = "抱歉，暂不支持该操作";

    private static final int CODE_RESPONSE = 0;
    private static final int CODE_UNTREATED = 1;
    private static final int CODE_NONSUPPORT = 2;

    public static final ControlResponse UNTREATED = new ControlResponse(CODE_UNTREATED, null);
    public static final ControlResponse NONSUPPORT = new ControlResponse(CODE_NONSUPPORT, NONSUPPORT_TEXT);

    private final int code;
    private final String stringExtra;

    private ControlResponse(int code, String stringExtra) {
        this.code = code;
        this.stringExtra = stringExtra;
    }

    public static ControlResponse response(String stringExtra) {
        return new ControlResponse(CODE_RESPONSE, stringExtra);
    }

    public String getStringExtra() {
        return stringExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(stringExtra);
    }

    public static final Creator<ControlResponse> CREATOR = new Creator<ControlResponse>() {
        @Override
        public ControlResponse createFromParcel(Parcel in) {
            int code = in.readInt();
            String extra = in.readString();
            if (code == CODE_UNTREATED) {
                return UNTREATED;
            } else if (code == CODE_NONSUPPORT) {
                return NONSUPPORT;
            }
            return new ControlResponse(code, extra);
        }

        @Override
        public ControlResponse[] newArray(int size) {
            return new ControlResponse[size];
        }
    };

    @Override
    public String toString() {
        return "ControlResponse{code=" + code + ", stringExtra='" + stringExtra + "'}";
    }
}
