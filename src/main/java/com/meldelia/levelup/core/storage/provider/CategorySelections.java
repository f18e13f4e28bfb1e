package com.meldelia.levelup.core.storage.provider;

/**
 * Selects locations by category; the same selection as {@link CategoryFilter}.
 */
public final class CategorySelections {

    /**
     * No instantiation.
     */
    private CategorySelections() {

    }

    /**
     * @param column the categories column.
     * @return the selection of the rows whose {@code column} holds the category.
     */
    public static String getSelection(final String column) {
        // Delegates so that both classes build the same selection.
        return CategoryFilter.buildSelection(column);
    }

    /**
     * @param categoryId the category ID.
     * @return the argument of {@link #getSelection(String)}.
     */
    public static String[] getSelectionArgs(final int categoryId) {
        // Delegates so that the pattern always matches the selection above.
        return CategoryFilter.buildSelectionArgs(categoryId);
    }
}
