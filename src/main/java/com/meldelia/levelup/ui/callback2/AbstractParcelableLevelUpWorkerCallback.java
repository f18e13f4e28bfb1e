/*
 * Base for worker callbacks that travel in a Parcel. Both constructors run validateCreator, which
 * in debug builds fails fast unless the concrete class can be rebuilt from a Parcel, and
 * creatorFor supplies the CREATOR those classes declare. The base itself writes nothing to the
 * parcel, and its Parcel constructor reads nothing.
 */
package com.meldelia.levelup.ui.callback2;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldelia.levelup.core.util.DebugFlags;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class AbstractParcelableLevelUpWorkerCallback<T extends Parcelable> implements LevelUpWorkerCallback<T> {
    protected AbstractParcelableLevelUpWorkerCallback() {
        validateCreator();
    }

    public AbstractParcelableLevelUpWorkerCallback(Parcel parcel) {
        validateCreator();
    }

    public static <T extends LevelUpWorkerCallback<?>> Parcelable.Creator<T> creatorFor(Class<T> cls) {
        return new CallbackCreator<>(cls, (byte) 0);
    }

    // In debug builds, verify that the subclass can be recreated from a Parcel.
    private void validateCreator() {
        if (DebugFlags.DEBUG) {
            Field field;
            try {
                // getDeclaredField looks only at the runtime class's own fields, so a CREATOR
                // declared on a superclass does not count and each concrete subclass needs its
                // own.
                field = getClass().getDeclaredField("CREATOR");
            } catch (NoSuchFieldException e) {
                throw new RuntimeException(getClass().getName() + " must declare a public static final CREATOR field.", e);
            }
            int modifiers = field.getModifiers();
            if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
                throw new RuntimeException(getClass().getName() + " must declare a public static final CREATOR field.");
            }
            try {
                // field.get(null) reads the static value, so a CREATOR that is declared but left
                // null fails here.
                if (field.get(null) == null) {
                    throw new RuntimeException(getClass().getName() + " CREATOR field must not be null.");
                }
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            Constructor declaredConstructor;
            try {
                // The concrete class must itself declare a public constructor that takes exactly
                // one Parcel.
                declaredConstructor = getClass().getDeclaredConstructor(Parcel.class);
            } catch (NoSuchMethodException e) {
                throw new RuntimeException(getClass().getName() + " must declare a public Parcel constructor.", e);
            }
            if (!Modifier.isPublic(declaredConstructor.getModifiers())) {
                throw new RuntimeException(getClass().getName() + " must declare a public Parcel constructor.");
            }
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
