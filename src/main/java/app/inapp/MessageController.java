package app.inapp;

import java.util.Collection;
import java.util.Map;

/**
 * Every method declares a checked Exception, so callers must catch or rethrow it even for the
 * plain pause getter and setter. Triggers are string key-value pairs, and addTriggers and
 * removeTriggers handle several keys in one call.
 */
public interface MessageController {

  /**
   * Add Lifecycle Listener which listens to life cycle events
   */
  void addLifecycleListener(LifecycleListener lifecycleListener) throws Exception;

  /**
   * Remove Lifecycle Listener
   *
   * @param lifecycleListener the listener
   */
  void removeLifecycleListener(LifecycleListener lifecycleListener) throws Exception;

  /**
   * Add Click Listener
   *
   * @param clickListener the listener
   */
  void addClickListener(ClickListener clickListener) throws Exception;

  /**
   * Removes the click listener
   *
   * @param clickListener the listener
   */
  void removeClickListener(ClickListener clickListener) throws Exception;

  /**
   * Sets whether the in app message should be paused or not
   *
   * @param paused pause value
   */
  void setPaused(boolean paused) throws Exception;

  /** @return whether or not this in app message will be paused */
  boolean getPaused() throws Exception;

  /**
   * Add a trigger with the given key and value
   */
  void addTrigger(String key, String value) throws Exception;

  /**
   * Store triggers using a Map.
   */
  void addTriggers(Map<String, String> triggers) throws Exception;

  /**
   * Remove trigger for the key
   */
  void removeTrigger(String key) throws Exception;

  /**
   * Remove multiple triggers.
   */
  void removeTriggers(Collection<String> keys) throws Exception;

  /**
   * Clear all triggers
   */
  void clearTriggers() throws Exception;
}
