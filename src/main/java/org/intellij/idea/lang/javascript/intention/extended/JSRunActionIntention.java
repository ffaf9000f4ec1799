/*
 * Base for intentions that trigger an existing IDE action by its id from the editor. Subclasses
 * supply only the family name and the action id. Any JavaScript element at the caret makes the
 * intention available, since the action works on the editor rather than on the element. The action
 * is looked up in ActionManager and executed against the editor component, outside a write action
 * and with an empty preview.
 */
package org.intellij.idea.lang.javascript.intention.extended;

import com.intellij.codeInsight.intention.LowPriorityAction;
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.lang.javascript.highlighting.JSSpecialIntention;
import com.intellij.lang.javascript.psi.JSElement;
import com.intellij.lang.javascript.psi.impl.JSElementPredicate;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.IncorrectOperationException;

import org.intellij.idea.lang.javascript.intention.JSIntention;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class JSRunActionIntention extends JSIntention implements LowPriorityAction, JSSpecialIntention {

  @Override
  public @NotNull String getText() {
    // The menu text is the family name, so a subclass sets both through getFamilyName.
    return getFamilyName();
  }

  @Override
  public boolean startInWriteAction() {
    return false;
  }

  @Override
  protected void processIntention(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element)
    throws IncorrectOperationException {
    // The action needs the editor's component as its context, so without an editor nothing runs.
    if (editor == null) {
      return;
    }
    AnAction action = ActionManager.getInstance().getAction(getActionName());
    // The editor component supplies the context the action sees, and the final true asks for
    // immediate execution.
    ActionManager.getInstance().tryToExecute(action, null, editor.getComponent(), null, true);
  }

  /**
   * The id under which the action is registered with ActionManager, such as "Generate".
   */
  protected abstract @NotNull String getActionName();

  @Override
  public @NotNull IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    return IntentionPreviewInfo.EMPTY;
  }

  @Override
  protected @NotNull JSElementPredicate getElementPredicate() {
    return new JSElementPredicate() {
      @Override
      public boolean satisfiedBy(@NotNull PsiElement element) {
        // Any JavaScript PSI element qualifies.
        return element instanceof JSElement;
      }
    };
  }

  @Override
  public @NotNull JSIntentionKind getIntentionKind() {
    return JSIntentionKind.ACTION;
  }
}
