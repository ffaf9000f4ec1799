// Stand-in for the host IDE's JavaScript PSI helpers.
package com.intellij.lang.javascript.psi.impl

import com.intellij.lang.ASTNode
import com.intellij.lang.javascript.JavaScriptParser
import com.intellij.psi.PsiElement

fun interface JSElementPredicate {
    fun satisfiedBy(element: PsiElement): Boolean
}

object JSChangeUtil {
    /** Parses [text] as a statement in the dialect of [context]'s file; null when it does not parse. */
    fun createStatementFromTextWithContext(text: String, context: PsiElement): ASTNode? =
        runCatching { JavaScriptParser(text).parseFile(context.containingFile.name).firstChild?.node }.getOrNull()
}
