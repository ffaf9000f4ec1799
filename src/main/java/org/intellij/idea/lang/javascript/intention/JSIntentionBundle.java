/*
 * Looks up a text by key in the messages.JSIntentionBundle resource bundle and fills its numbered
 * placeholders from params with MessageFormat; an unknown key makes getString throw
 * MissingResourceException.
 */
package org.intellij.idea.lang.javascript.intention;

import java.text.MessageFormat;
import java.util.ResourceBundle;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/** The texts of the intentions, from messages/JSIntentionBundle.properties. */
public final class JSIntentionBundle {
  private static final String BUNDLE = "messages.JSIntentionBundle";

  private JSIntentionBundle() {
  }

  public static @NotNull String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), params);
  }
}
