/*
 * Callers assign the public fields directly, then call build, which creates an HttpRequest with
 * defaults and copies the builder's references onto it.
 */
package app.network2;

import translation.Translation;

import java.util.HashMap;
import java.util.Map;

/**
 * Builder class for building an instance of {@link HttpRequest} with various arguments.
 */
public final class RequestBuilder {

    public HashMap cookies;
    public HashMap extras;
    public HashMap options;
    public HashMap params;
    public HashMap headers;
    public String name;

    public Object value;

    /**
     * Wraps each value in a Translation and merges the results into cookies, replacing any keys
     * already there. cookies must be non-null first, or putAll throws.
     */
    public void addTranslations(HashMap<String, String> translations) {
        HashMap<String, Translation> cookies = new HashMap<String, Translation>();
        for (Map.Entry<String, String> entry : translations.entrySet()){
            Translation trans = new Translation(entry.getValue());
            cookies.put(entry.getKey(), trans);
        }
        this.cookies.putAll(cookies);
    }

    public HttpRequest build() {
        HttpRequest request = new HttpRequest();
        // headers, params, extras and cookies get fresh maps here, but the builder's maps replace
        // them below. query and pathParams keep their empty maps.
        request.headers = new HashMap<>();
        request.query = new HashMap<>();
        request.pathParams = new HashMap<>();
        request.cookies = new HashMap<>();
        request.params = new HashMap<>();
        request.extras = new HashMap<>();
        new HashMap<>();
        request.attachment = null;
        // Fixed defaults on every request: format 2, method 1, attempts 2.
        request.format = 2;
        request.method = 1;
        request.attempts = 2;
        request.name = this.name;
        request.value = this.value;
        // The builder's own map objects are shared, not copied, so later edits to them show up in
        // the request. A null builder field leaves that request field null.
        request.headers = this.headers;
        request.params = this.params;
        request.extras = this.extras;
        request.cookies = this.cookies;
        request.options = this.options;
        request.body = null;
        return request;
    }
}
