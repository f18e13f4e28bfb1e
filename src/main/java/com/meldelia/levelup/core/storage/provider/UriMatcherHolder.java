package com.meldelia.levelup.core.storage.provider;

import android.content.UriMatcher;

/**
 * Holds the {@link UriMatcher} of {@link AppUriMatcher}.
 */
/* default */ final class UriMatcherHolder {

    /**
     * The held matcher.
     */
    /* default */ final UriMatcher matcher;

    /**
     * Constructor.
     *
     * @param matcher the matcher to hold.
     */
    /* default */ UriMatcherHolder(final UriMatcher matcher) {
        // The matcher given is kept as is, not copied, so later additions to it are seen through
        // this holder.
        this.matcher = matcher;
    }
}
