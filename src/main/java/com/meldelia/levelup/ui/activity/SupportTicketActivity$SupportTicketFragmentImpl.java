/*
 * Support-ticket form fragment that runs each submit request in a new worker fragment, handing it
 * a new SupportTicketSubmitCallback.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.fragment.AbstractSupportTicketFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * The fragment implementation.
 */
public final class SupportTicketActivity$SupportTicketFragmentImpl extends AbstractSupportTicketFragment {

    @Override
    public final LevelUpWorkerFragment<?> startRequest(final AbstractRequest request) {
        return LevelUpWorkerFragment.newInstance(request, new SupportTicketActivity$SupportTicketSubmitCallback());
    }
}
