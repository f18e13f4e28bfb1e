package com.meldelia.levelup.core.storage.provider;

import java.util.Locale;

/**
 * Selects locations by category. The categories column holds the category IDs between commas,
 * such as ",1,5,".
 */
public final class CategoryFilter {

    /**
     * No instantiation.
     */
    private CategoryFilter() {

    }

    /**
     * @param column the categories column.
     * @return the selection of the rows whose {@code column} holds the category.
     */
    public static String buildSelection(final String column) {
        // The column name is written into the SQL text, and only the LIKE pattern travels as a
        // bound argument.
        return String.format(Locale.US, "%s LIKE ?", column);
    }

    /**
     * @param categoryId the category ID.
     * @return the argument of {@link #buildSelection(String)}.
     */
    public static String[] buildSelectionArgs(final int categoryId) {
        // %% gives a literal %, so ID 5 gives "%,5,%". That matches ",1,5," but not ",15,",
        // because the commas around each ID mark its edges.
        return new String[] {
            String.format(Locale.US, "%%,%d,%%", categoryId)
        };
    }
}
