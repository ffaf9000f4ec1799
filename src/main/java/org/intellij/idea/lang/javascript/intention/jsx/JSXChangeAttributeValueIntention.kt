/*
 * Base for JSX attribute value intentions: availability and invocation both find the enclosing
 * JSXmlAttributeValueImpl in a JSX file, and subclasses decide acceptance and supply the new value
 * text. The change parses a throwaway `<div attr=... />` statement in the old value's context and
 * swaps that statement's attribute value node into the real tree. Subclasses set their display
 * text inside the acceptance check, so it runs on every availability query.
 */
package org.intellij.idea.lang.javascript.intention.jsx

import com.intellij.codeInsight.intention.HighPriorityAction
import com.intellij.lang.ASTNode
import com.intellij.lang.javascript.DialectDetector
import com.intellij.lang.javascript.intentions.JavaScriptIntention
import com.intellij.lang.javascript.psi.JSFile
import com.intellij.lang.javascript.psi.e4x.impl.JSXmlAttributeValueImpl
import com.intellij.lang.javascript.psi.impl.JSChangeUtil
import com.intellij.lang.javascript.types.JSXmlAttributeElementType
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlElementType

abstract class JSXChangeAttributeValueIntention: JavaScriptIntention(), HighPriorityAction {

    /**
     * No acceptance check is done here; this relies on isAvailable having passed for the same
     * element.
     */
    override fun invoke(project: Project, editor: Editor?, element: PsiElement) {
        val attributeValue = getAttributeValueElement(element) ?: return
        updateAttributeValue(attributeValue)
    }

    override fun isAvailable(project: Project, editor: Editor?, element: PsiElement): Boolean {
        return super.isAvailable(project, editor, element) && isAttributeValuePlace(element)
    }

    protected abstract fun isAcceptableAttributeValueElement(attributeValue: PsiElement?): Boolean

    protected abstract fun getNewAttributeValue(oldAttribute: PsiElement): String

    private fun isAttributeValuePlace(element: PsiElement): Boolean {
        return isAcceptableAttributeValueElement(getAttributeValueElement(element))
    }

    /**
     * Returns null outside JS files or non-JSX dialects, which makes subclasses reject the
     * element.
     */
    private fun getAttributeValueElement(element: PsiElement): PsiElement? {
        if (element.containingFile !is JSFile || !DialectDetector.isJSX(element)) return null
        return PsiTreeUtil.getParentOfType(element, JSXmlAttributeValueImpl::class.java)
    }

    /**
     * Example: a new value of {"foo"} is parsed as `<div attr={"foo"} />`; if parsing yields
     * nothing or no value node is found, the old value is left unchanged.
     */
    private fun updateAttributeValue(oldAttribute: PsiElement) {
        val statementNode =
            JSChangeUtil.createStatementFromTextWithContext("<div attr=${getNewAttributeValue(oldAttribute)} />", oldAttribute)
                ?: return

        val attributeValueNode = findAttributeValueInStatement(statementNode) ?: return
        oldAttribute.node.run {
            // Swapping at the AST level puts the parsed value node in the old node's place under
            // the same parent.
            treeParent.replaceChild(this, attributeValueNode)
        }
    }

    /**
     * Takes the statement's first child node (the tag) and its first attribute-typed child, and
     * returns that attribute's XML_ATTRIBUTE_VALUE; any other shape gives null.
     */
    private fun findAttributeValueInStatement(statementNode: ASTNode): ASTNode? {
        statementNode
            .firstChildNode
            .getChildren(null)
            .firstOrNull {
                it.elementType is JSXmlAttributeElementType
            }
            ?.let { attribute ->
                return attribute.findChildByType(XmlElementType.XML_ATTRIBUTE_VALUE)
            }

        return null
    }
}
