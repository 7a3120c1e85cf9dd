/*
 * Passes a color selector parser, with its Resources and optional Theme, straight to
 * ColorStateListInflaterCompat and returns the result.
 */
package rescompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.core.content.res.ColorStateListInflaterCompat;

import org.xmlpull.v1.XmlPullParser;

/**
 * Inflates a color selector XML through androidx core's ColorStateListInflaterCompat.
 */
public final class ColorStateListInflater {

    /**
     * Declared as throws Exception, so XmlPullParserException and IOException from malformed or
     * unreadable XML reach the caller unchanged.
     */
    public static ColorStateList createFromXml(Resources resources, XmlPullParser parser, Resources.Theme theme) throws Exception {
        return ColorStateListInflaterCompat.createFromXml(resources, parser, theme);
    }
}
