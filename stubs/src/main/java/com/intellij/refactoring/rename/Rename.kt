// Stand-in for the host IDE's API: the rename handler that the host registers.
package com.intellij.refactoring.rename

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

fun interface RenameHandler {
    fun invoke(project: Project, editor: Editor, file: PsiFile, dataContext: DataContext)
}

object RenameHandlerRegistry {
    @JvmStatic
    fun getInstance() = this

    var handler: RenameHandler? = null

    /**
     * dataContext is ignored here, unlike the IDE.
     */
    fun getRenameHandler(dataContext: DataContext) = handler
}
