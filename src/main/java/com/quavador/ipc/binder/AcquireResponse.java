package com.quavador.ipc.binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of a binder pool to {@link BinderPoolInterface#acquireBinder(String)}.
 * <p>
 * {@link #RESPONSE_OK}: the pool looked the name up; the binder is the one registered under it, or
 * null when no module registered that name (the module is not assembled in this product).
 * {@link #RESPONSE_BINDER_DIED}: a binder was registered under the name but has died; the pool
 * dropped it and the module is expected to register again.
 */
public class AcquireResponse implements Parcelable {
    public static final int RESPONSE_OK = 200;
    public static final int RESPONSE_BINDER_DIED = 410;

    private final int responseCode;
    private final IBinder binder;

    public AcquireResponse(int responseCode, IBinder binder) {
        this.responseCode = responseCode;
        this.binder = binder;
    }

    protected AcquireResponse(Parcel in) {
        responseCode = in.readInt();
        binder = in.readStrongBinder();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public IBinder getBinder() {
        return binder;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(responseCode);
        dest.writeStrongBinder(binder);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AcquireResponse> CREATOR = new Creator<AcquireResponse>() {
        @Override
        public AcquireResponse createFromParcel(Parcel in) {
            return new AcquireResponse(in);
        }

        @Override
        public AcquireResponse[] newArray(int size) {
            return new AcquireResponse[size];
        }
    };

    @Override
    public String toString() {
        return "AcquireResponse{responseCode=" + responseCode + ", binder=" + binder + "}";
    }
}
