/*
 * Supplies one InAppMessage through getMessage.
 */
package app.inapp;

public interface MessageProvider {
  InAppMessage getMessage();
}
