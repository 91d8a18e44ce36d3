/*
 * Lists three targets, each carrying the lowercase text that toString returns in place of the
 * constant name.
 */
package app.inapp;

public enum OpenTarget {

  IN_APP_WEBVIEW("webview"),
  BROWSER("browser"),
  REPLACE_CONTENT("replacement");

  public static final EnumLookup Companion = EnumLookup.INSTANCE;

  final String text;

  OpenTarget(String text) {
    this.text = text;
  }

  public String toString() {
    return this.text;
  }
}
