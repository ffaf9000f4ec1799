/*
 * Base for intentions that act on one element found from the caret. isAvailable and invoke both
 * walk from the element under the caret up through its parents, stopping below the file, and take
 * the first one the subclass's predicate accepts. isAvailable also needs the super check, a
 * JavaScript file, to pass. A subclass may also demand that this element hold the editor's whole
 * selection, and processIntention receives only that element.
 */
package org.intellij.idea.lang.javascript.intention;

import com.intellij.lang.javascript.intentions.JavaScriptIntention;
import com.intellij.lang.javascript.psi.impl.JSElementPredicate;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.IncorrectOperationException;
import kotlin.ranges.IntRange;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base of the intentions that work on the element at the caret, or on its nearest ancestor below
 * the file, that the predicate accepts.
 */
public abstract class JSIntention extends JavaScriptIntention {

  public enum JSIntentionKind { INTENTION, ACTION }

  /**
   * ELEMENT_COVERS_SELECTION means the matched element's range must contain the whole selection,
   * ends included; NONE ignores the selection.
   */
  public enum SelectionRequirement { NONE, ELEMENT_COVERS_SELECTION }

  protected abstract void processIntention(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element)
    throws IncorrectOperationException;

  protected abstract @NotNull JSElementPredicate getElementPredicate();

  public @NotNull JSIntentionKind getIntentionKind() {
    return JSIntentionKind.INTENTION;
  }

  protected @NotNull SelectionRequirement getSelectionRequirement() {
    return SelectionRequirement.NONE;
  }

  @Override
  public boolean isAvailable(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element) {
    return super.isAvailable(project, editor, element) && findMatchingElement(editor, element) != null;
  }

  @Override
  public void invoke(@NotNull Project project, @Nullable Editor editor, @NotNull PsiElement element) {
    // The element is looked up again here rather than taken from isAvailable; with no match
    // nothing happens.
    PsiElement matchingElement = findMatchingElement(editor, element);
    if (matchingElement != null) {
      processIntention(project, editor, matchingElement);
    }
  }

  private @Nullable PsiElement findMatchingElement(@Nullable Editor editor, @NotNull PsiElement element) {
    JSElementPredicate predicate = getElementPredicate();
    for (PsiElement current = element; current != null && !(current instanceof PsiFile); current = current.getParent()) {
      if (predicate.satisfiedBy(current)) {
        // The nearest accepted ancestor decides alone: if it misses the selection, the result is
        // null and outer ancestors are not tried.
        return coversSelection(editor, current.getTextRange()) ? current : null;
      }
    }
    return null;
  }

  private boolean coversSelection(@Nullable Editor editor, @NotNull IntRange range) {
    IntRange selection = editor == null ? null : editor.getSelection();
    // A null editor or no selection counts as covered. For an element spanning 10..21, a selection
    // of 11..18 is covered and 6..18 is not.
    return getSelectionRequirement() != SelectionRequirement.ELEMENT_COVERS_SELECTION || selection == null ||
           range.getFirst() <= selection.getFirst() && selection.getLast() <= range.getLast();
  }
}
