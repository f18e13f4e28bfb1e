/*
 * Checks through reflection that the app's resource-holder classes agree with the generated R
 * classes, using Robolectric's application Resources. pinnedValuesEqualR compares each static int
 * of a holder with the same-named field of an R nested class. holderConstantsResolve looks up each
 * holder constant's id in Resources and requires that its type name matches the holder and its
 * entry name equals the field name. The styleable holders, whose constants are arrays and indexes
 * rather than single ids, are checked by hand.
 */
package com.meldelia.levelup.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import com.meldelia.levelup.push.PushDrawableIds;
import com.meldelia.levelup.push.PushResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The resource holders: the first commit's pinned values equal the values aapt gives, and every
 * constant of the other holders names a resource of the right type.
 */
@RunWith(RobolectricTestRunner.class)
public final class ResourceHoldersTest {

    /**
     * Each pinned constant keeps its value in R.
     *
     * @throws Exception if reflection fails.
     */
    @Test
    public void pinnedValuesEqualR() throws Exception {
        // Each pinned field name must also exist in the R nested class; otherwise rType.getField
        // throws NoSuchFieldException and the test fails with that exception rather than with an
        // assertion message.
        assertPinned(Layout.class, R.layout.class);
        assertPinned(StringResourceIds.class, R.string.class);
        // PushResourceIds lives in the push package but is compared with this package's R.string,
        // so each of its names must be a string entry of this package's R.
        assertPinned(PushResourceIds.class, R.string.class);
        assertPinned(Raw.class, R.raw.class);
        assertPinned(Plurals.class, R.plurals.class);
        assertPinned(Id.class, R.id.class);
    }

    /**
     * Each constant of the holders that R backs names a resource of the holder's type.
     *
     * @throws Exception if reflection fails.
     */
    @Test
    public void holderConstantsResolve() throws Exception {
        // For example, a field named x in ResourceIds must hold an id whose type name is "id" and
        // whose entry name is "x".
        assertType(ResourceIds.class, "id");
        assertType(ArrayIds.class, "array");
        assertType(IntegerIds.class, "integer");
        assertType(IntegerResourceIds.class, "integer");
        assertType(Integers.class, "integer");
        assertType(BoolResourceIds.class, "bool");
        assertType(ColorResourceIds.class, "color");
        assertType(DimenIds.class, "dimen");
        assertType(DimenResourceIds.class, "dimen");
        assertType(DrawableIds.class, "drawable");
        assertType(PushDrawableIds.class, "drawable");
        assertType(AnimationResourceIds.class, "anim");
        assertType(Anim.class, "anim");
        assertType(PluralsResourceIds.class, "plurals");
        // This is the res package's Raw, not the Raw pinned above; both print as "Raw." in failure
        // messages because the message uses getSimpleName.
        assertType(com.meldelia.levelup.res.Raw.class, "raw");
        assertType(ActionBarStyleAttrs.class, "attr");

        // StyleableIds is not passed to assertType because its fields are int arrays and index
        // constants, which have no single resource id to resolve.
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        // Every slot of the ProgressGauge array must be an attribute id.
        for (final int attr : StyleableIds.ProgressGauge) {
            assertEquals("attr", resources.getResourceTypeName(attr));
        }
        // Reading the array at its own index constant and checking the entry name shows that the
        // index and the array order agree.
        assertEquals("levelup_navigationMode", resources.getResourceEntryName(
                StyleableIds.LevelUpActivity[StyleableIds.LevelUpActivity_levelup_navigationMode]));
        assertEquals("sweepSize", resources.getResourceEntryName(
                StyleableIds.CountdownProgressView[StyleableIds.CountdownProgressView_sweepSize]));
    }

    private static void assertPinned(final Class<?> holder, final Class<?> rType)
            throws Exception {
        // getFields returns only public fields, including inherited ones, so non-public constants
        // go unchecked.
        for (final Field field : holder.getFields()) {
            // Only static int fields are compared, so array fields and instance fields are
            // skipped.
            if (Modifier.isStatic(field.getModifiers()) && int.class == field.getType()) {
                // The R value is the expected one, and the message names holder and field so that
                // a failing constant can be found.
                assertEquals(holder.getSimpleName() + "." + field.getName(),
                        rType.getField(field.getName()).getInt(null), field.getInt(null));
            }
        }
    }

    private static void assertType(final Class<?> holder, final String type) throws Exception {
        final Resources resources = RuntimeEnvironment.getApplication().getResources();
        for (final Field field : holder.getFields()) {
            // Unlike assertPinned, this has no filter, so every public field of a holder passed
            // here must be a static int; Field.getInt throws for any other field.
            final int id = field.getInt(null);
            assertEquals(holder.getSimpleName() + "." + field.getName(), type,
                    resources.getResourceTypeName(id));
            // The entry name must equal the field name exactly, so renaming a constant without
            // renaming its resource fails here.
            assertEquals(field.getName(), resources.getResourceEntryName(id));
        }
    }
}
