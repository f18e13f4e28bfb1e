package com.meldelia.levelup.core.net;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonElement;

import java.nio.charset.Charset;

/**
 * A JSON request body built from a Gson {@link JsonElement}.
 */
public final class JsonElementRequestBody implements RequestBody {

    /** Creator required by {@link Parcelable}. */
    public static final Parcelable.Creator<JsonElementRequestBody> CREATOR =
            new Parcelable.Creator<JsonElementRequestBody>() {
                @Override
                public JsonElementRequestBody createFromParcel(final Parcel source) {
                    return new JsonElementRequestBody(source.readString());
                }

                @Override
                public JsonElementRequestBody[] newArray(final int size) {
                    return new JsonElementRequestBody[size];
                }
            };

    /** The JSON text. */
    private final String mJson;

    /**
     * @param json the element to send.
     */
    public JsonElementRequestBody(final JsonElement json) {
        this(json.toString());
    }

    /**
     * @param json the JSON text to send.
     */
    private JsonElementRequestBody(final String json) {
        mJson = json;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }

    @Override
    public byte[] toBytes() {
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
