// Stand-in for the host IDE's JavaScript PSI: what each kind of element answers, read off its children.
package com.intellij.lang.javascript.psi

import com.intellij.lang.javascript.VARIABLE
import com.intellij.lang.javascript.psi.ecma6.JSComputedPropertyNameOwner
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiNamedElement

interface JSElement : PsiElement

interface JSFile : PsiFile

interface JSExpression : JSElement

interface JSEmbeddedContent : JSElement

enum class JSLiteralExpressionKind { QUOTED, NUMERIC }

interface JSLiteralExpression : JSExpression {
    fun getExpressionKind(computeExactKind: Boolean) =
        if (text[0] == '"' || text[0] == '\'') JSLiteralExpressionKind.QUOTED else JSLiteralExpressionKind.NUMERIC

    /** The value of a string literal, without its quotes; null for a number. */
    val stringValue: String?
        get() = if (getExpressionKind(false) == JSLiteralExpressionKind.QUOTED) text.substring(1, text.length - 1) else null
}

interface JSReferenceExpression : JSExpression {
    /** The variable of this name declared in the file, or null. */
    fun resolve(): PsiElement? = findVariable(containingFile)

    private fun findVariable(scope: PsiElement): PsiElement? =
        if (scope.node.elementType == VARIABLE && (scope as PsiNamedElement).name == text) scope
        else scope.children.firstNotNullOfOrNull { findVariable(it) }
}

interface JSObjectLiteralExpression : JSExpression {
    val properties: Array<JSProperty> get() = children.filterIsInstance<JSProperty>().toTypedArray()
}

interface JSProperty : JSElement, PsiNamedElement, JSComputedPropertyNameOwner {
    override val name: String? get() = (firstChild as? JSLiteralExpression)?.stringValue ?: firstChild?.text
    val isShorthanded: Boolean get() = children.none { it.text == ":" }
}

interface JSFunctionProperty : JSProperty
