/*
 * Stand-in for the maker's client platform (com.as.client.asui.common), written from its callers.
 * Small UI helpers: centring (ScreenUtils), deep copies, colour text, vectors.
 */
package com.as.client.asui.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Vector;

public class UiUtils extends ScreenUtils {

    /** A copy sharing nothing with the original, made by serialising it. */
    public static Object deepCopy(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot copy " + object, e);
        }
    }

    /** The colour as "#rrggbb". */
    public static String colorToString(Color color) {
        return String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
    }

    public static String encodeColor(Color color) {
        return colorToString(color);
    }

    /** A new Vector holding the collection's elements. */
    public static <T> Vector<T> toVector(Collection<? extends T> collection) {
        return new Vector<>(collection);
    }

    public static Point centerOnScreen(Dimension size) {
        return centerLocation(size);
    }

    public static Point compCenter(Dimension size) {
        return centerLocation(size);
    }
}
