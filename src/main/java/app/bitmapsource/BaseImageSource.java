/*
 * Abstract ImageSource base that keeps the wrapped source object in a public final field.
 */
package app.bitmapsource;

public abstract class BaseImageSource implements ImageSource {
    public final Object data;

    public BaseImageSource(Object data) {
        this.data = data;
    }
}
