/*
 * Exposes the IDE "SurroundWith" action as a JavaScript intention; the base class looks it up by
 * that id and runs it in the editor.
 */
package org.intellij.idea.lang.javascript.intention.extended;

import org.intellij.idea.lang.javascript.intention.JSIntentionBundle;
import org.jetbrains.annotations.NotNull;

public class JSSurroundWithIntention extends JSRunActionIntention {

  @Override
  public @NotNull String getFamilyName() {
    return JSIntentionBundle.message("js.surround.with.action");
  }

  @Override
  protected @NotNull String getActionName() {
    return "SurroundWith";
  }
}
