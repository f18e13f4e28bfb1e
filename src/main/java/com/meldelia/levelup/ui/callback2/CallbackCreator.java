package com.meldelia.levelup.ui.callback2;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;

/**
 * A {@link Parcelable.Creator} that builds a callback through its public Parcel constructor.
 *
 * @param <T> the callback type.
 */
final class CallbackCreator<T> implements Parcelable.Creator<T> {

    /** The callback class. */
    private final Class<T> mClass;

    /**
     * @param cls the callback class; it must have a public Parcel constructor.
     * @param unused not used.
     */
    CallbackCreator(final Class<T> cls, final byte unused) {
        mClass = cls;
    }

    @Override
    public T createFromParcel(final Parcel source) {
        try {
            // getConstructor finds only public constructors, so a protected or package-private
            // Parcel constructor ends in NoSuchMethodException, wrapped below.
            return mClass.getConstructor(Parcel.class).newInstance(source);
        } catch (final NoSuchMethodException e) {
            // Every reflection failure, including an exception thrown inside the constructor,
            // surfaces as an unchecked RuntimeException, since createFromParcel cannot declare
            // checked ones.
            throw new RuntimeException(e);
        } catch (final InstantiationException e) {
            throw new RuntimeException(e);
        } catch (final IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (final InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public T[] newArray(final int size) {
        // Array.newInstance builds an array whose runtime component type is mClass, so the
        // unchecked cast to T[] holds.
        return (T[]) Array.newInstance(mClass, size);
    }
}
