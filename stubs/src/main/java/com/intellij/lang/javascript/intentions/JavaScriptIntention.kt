// Stand-in for the host IDE's API: the base of intentions that work in JavaScript files.
package com.intellij.lang.javascript.intentions

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction
import com.intellij.lang.javascript.psi.JSFile
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement

abstract class JavaScriptIntention : PsiElementBaseIntentionAction() {
    override fun isAvailable(project: Project, editor: Editor?, element: PsiElement) = element.containingFile is JSFile
}
