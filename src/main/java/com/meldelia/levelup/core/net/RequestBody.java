package com.meldelia.levelup.core.net;

import android.os.Parcelable;

/**
 * The body of a {@link LevelUpRequest}.
 */
public interface RequestBody extends Parcelable {

    /**
     * @return the MIME type of the body.
     */
    String getContentType();

    /**
     * @return the body's bytes.
     */
    byte[] toBytes();
}
