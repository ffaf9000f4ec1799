/*
 * Exposes the IDE action registered under the id "Generate" as a JavaScript intention, leaving
 * lookup and execution to the base class.
 */
package org.intellij.idea.lang.javascript.intention.extended;

import org.intellij.idea.lang.javascript.intention.JSIntentionBundle;
import org.jetbrains.annotations.NotNull;

public class JSGenerateIntention extends JSRunActionIntention {

  @Override
  public @NotNull String getFamilyName() {
    return JSIntentionBundle.message("js.generate.action");
  }

  @Override
  protected @NotNull String getActionName() {
    return "Generate";
  }
}
