package com.meldelia.levelup.ui.fragment.navigation;

/**
 * The interface that any navigation strategy must satisfy.
 * <p>
 * There are two implementations:
 * <ul>
 * <li>Action bar list navigation</li> <li>Drawer navigation</li>
 * </ul>
 *
 */
interface NavigationStrategy {

    /**
     * The activity of the {@link NavigationFragment} we will use this object
     * to wrap, a {@link com.meldelia.levelup.ui.activity.BaseDrawerActivity},
     * has been created, and we should do our setup work.
     */
    void setUp();

    /**
     * The host {@link NavigationFragment} has become visible.
     */
    void resume();

    /**
     * The host {@link NavigationFragment} has become hidden.
     */
    void pause();
}
