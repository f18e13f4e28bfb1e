package com.meldelia.levelup.core.net;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.nio.charset.Charset;

/**
 * A JSON request body built from a {@link JSONObject}.
 */
public class JSONObjectRequestBody implements RequestBody {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<JSONObjectRequestBody> CREATOR =
            new Parcelable.Creator<JSONObjectRequestBody>() {
                @Override
                public JSONObjectRequestBody createFromParcel(final Parcel source) {
                    return new JSONObjectRequestBody(source.readString());
                }

                @Override
                public JSONObjectRequestBody[] newArray(final int size) {
                    return new JSONObjectRequestBody[size];
                }
            };

    /** The JSON text. */
    private final String mJson;

    /**
     * @param json the object to send.
     */
    public JSONObjectRequestBody(final JSONObject json) {
        // The object is serialized once here, so later changes to it do not reach the body.
        this(json.toString());
    }

    /**
     * @param json the JSON text to send.
     */
    /* package */JSONObjectRequestBody(final String json) {
        // Package-private: only this package's subclasses and the CREATOR pass raw text, and the
        // text is not checked as JSON.
        mJson = json;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public byte[] toBytes() {
        // Always UTF-8; the Content-Type given carries no charset.
        return mJson.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(mJson);
    }
}
