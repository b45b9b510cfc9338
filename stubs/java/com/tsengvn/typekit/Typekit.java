/*
 * Small working replacement for the font library com.tsengvn:typekit, which no registry serves:
 * it keeps the normal and bold typefaces the app registers; TypekitContextWrapper applies them.
 */
package com.tsengvn.typekit;

import android.content.Context;
import android.graphics.Typeface;

public class Typekit {

    private static final Typekit instance = new Typekit();

    private Typeface normal;
    private Typeface bold;

    public static Typekit getInstance() {
        return instance;
    }

    public static Typeface createFromAsset(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public Typekit addNormal(Typeface typeface) {
        normal = typeface;
        return this;
    }

    public Typekit addBold(Typeface typeface) {
        bold = typeface;
        return this;
    }

    /** The registered face for a text view's current style, or null when none is registered. */
    Typeface get(Typeface current) {
        return current != null && current.isBold() ? bold : normal;
    }
}
