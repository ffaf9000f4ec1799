/*
 * Offers rename as a low-priority JavaScript intention. When the caret element is a named element
 * or a resolvable outermost reference, it builds a data context from the editor component and asks
 * the registry for a rename handler. It then passes that handler the containing file and the
 * context. The intention runs outside a write action and returns an empty preview.
 */
package org.intellij.idea.lang.javascript.intention.extended;

import com.intellij.codeInsight.intention.LowPriorityAction;
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.ide.DataManager;
import com.intellij.lang.javascript.JavaScriptBundle;
import com.intellij.lang.javascript.highlighting.JSSpecialIntention;
import com.intellij.lang.javascript.psi.JSReferenceExpression;
import com.intellij.lang.javascript.psi.impl.JSElementPredicate;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiNamedElement;
import com.intellij.refactoring.rename.RenameHandler;
import com.intellij.refactoring.rename.RenameHandlerRegistry;
import com.intellij.util.IncorrectOperationException;

import org.intellij.idea.lang.javascript.intention.JSIntention;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class JSRenameIntention extends JSIntention implements LowPriorityAction, JSSpecialIntention {

  @Override
  public @NotNull String getFamilyName() {
    return JavaScriptBundle.message("javascript.rename.symbol.intention.name");
  }

  @Override
  public @NotNull String getText() {
    return getFamilyName();
  }

  @Override
  public boolean startInWriteAction() {
    // Returning false keeps the intention out of a write action, so the rename handler is invoked
    // outside one.
    return false;
  }

  @Override
  protected void processIntention(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element)
    throws IncorrectOperationException {
    // Without an editor there is no component to build a data context from, so the intention does
    // nothing.
    if (editor == null) {
      return;
    }

    DataContext context = DataManager.getInstance().getDataContext(editor.getComponent());
    // The registry chooses the handler from the data context; if no handler applies, the intention
    // ends without renaming.
    RenameHandler renameHandler = RenameHandlerRegistry.getInstance().getRenameHandler(context);
    if (renameHandler == null) {
      return;
    }
    // The handler receives the file rather than the matched element, so the symbol to rename comes
    // from the data context built at the caret.
    renameHandler.invoke(project, editor, element.getContainingFile(), context);
  }

  @Override
  public @NotNull IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    return IntentionPreviewInfo.EMPTY;
  }

  @Override
  protected @NotNull JSElementPredicate getElementPredicate() {
    return new JSElementPredicate() {
      @Override
      public boolean satisfiedBy(@NotNull PsiElement element) {
        // Named declarations are accepted directly; references must also pass the stricter check
        // below.
        return isAcceptableReference(element) || element instanceof PsiNamedElement;
      }

      private static boolean isAcceptableReference(@NotNull PsiElement element) {
        // Only the outermost reference in a qualified chain passes. In a.b, the whole a.b is
        // accepted, but the qualifier a is rejected because its parent is another reference.
        // Unresolved references are rejected too.
        return element instanceof JSReferenceExpression &&
               !(element.getParent() instanceof JSReferenceExpression) &&
               ((JSReferenceExpression) element).resolve() != null;
      }
    };
  }

  @Override
  public @NotNull JSIntentionKind getIntentionKind() {
    return JSIntentionKind.ACTION;
  }
}
