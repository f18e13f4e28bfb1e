package com.meldelia.levelup.core.model;

/**
 * A support ticket.
 */
public final class Ticket {

    /**
     * The text of the ticket.
     */
    private final String mBody;

    /**
     * Creates a new Ticket.
     *
     * @param body the text of the ticket
     */
    public Ticket(final String body) {
        // The body is kept as given; null and empty text are not rejected.
        mBody = body;
    }

    /**
     * @return the text of the ticket.
     */
    public String getBody() {
        return mBody;
    }
}
