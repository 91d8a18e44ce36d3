/*
 * Static helpers: one parses an HTML string into Spanned with flags 0, the other unwraps an
 * Optional to its value or null.
 */
package app.html;

import android.text.Html;
import android.text.Spanned;

import java.util.Optional;

public abstract class HtmlUtils {
    public static Spanned toSpanned(String str) {
        return Html.fromHtml(str, 0);
    }

    public static Object orNull(Optional<?> optional) {
        return optional.orElse(null);
    }
}
