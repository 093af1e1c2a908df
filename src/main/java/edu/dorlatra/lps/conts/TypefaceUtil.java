/*
 * Loads a typeface from the app assets once and applies it, by a recursive walk, to every TextView
 * under a view group.
 */
package edu.dorlatra.lps.conts;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface from the assets on every TextView inside a layout, nested groups included.
 */
public class TypefaceUtil {

    private final Typeface typeface;

    public TypefaceUtil(AssetManager assets, String path) {
        typeface = Typeface.createFromAsset(assets, path);
    }

    public void replaceFonts(ViewGroup viewTree) {
        for (int i = 0; i < viewTree.getChildCount(); i++) {
            View child = viewTree.getChildAt(i);
            // Groups are descended into rather than styled; TextView subclasses such as Button and
            // EditText also get the typeface.
            if (child instanceof ViewGroup) {
                replaceFonts((ViewGroup) child);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }
}
