// Stand-in for the host IDE's API: the base of intentions that work on the element at the caret.
package com.intellij.codeInsight.intention;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PsiElementBaseIntentionAction {
  private @NotNull String myText = "";

  public @NotNull String getText() {
    return myText;
  }

  protected void setText(@NotNull String text) {
    myText = text;
  }

  public abstract @NotNull String getFamilyName();

  public boolean startInWriteAction() {
    return true;
  }

  public @NotNull IntentionPreviewInfo generatePreview(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile psiFile) {
    // This stub always returns EMPTY; the IDE's default, for an intention that starts in a write
    // action, runs it on a copy of the file to show the difference.
    return IntentionPreviewInfo.EMPTY;
  }

  public abstract boolean isAvailable(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element);

  public abstract void invoke(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element);

  /** Asks about the element at the caret. */
  public boolean isAvailable(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile file) {
    PsiElement element = file.findElementAt(editor.getCaret());
    return element != null && isAvailable(project, editor, element);
  }

  public void invoke(@NotNull Project project, @NotNull Editor editor, @NotNull PsiFile file) {
    PsiElement element = file.findElementAt(editor.getCaret());
    if (element != null) {
      invoke(project, editor, element);
    }
  }
}
