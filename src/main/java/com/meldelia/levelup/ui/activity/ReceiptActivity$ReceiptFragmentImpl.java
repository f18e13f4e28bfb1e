package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractReceiptFragment;

/**
 * The receipt fragment of the {@link ReceiptActivity}.
 */
public final class ReceiptActivity$ReceiptFragmentImpl extends AbstractReceiptFragment {
}
