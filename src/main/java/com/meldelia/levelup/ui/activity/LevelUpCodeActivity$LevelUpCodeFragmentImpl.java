/*
 * Concrete AbstractLevelUpCodeFragment; other classes find it by this class's name used as its
 * tag.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;

public final class LevelUpCodeActivity$LevelUpCodeFragmentImpl extends AbstractLevelUpCodeFragment {
}
