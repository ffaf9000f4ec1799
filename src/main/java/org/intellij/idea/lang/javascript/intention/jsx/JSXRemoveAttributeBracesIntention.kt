/*
 * Offers to drop the braces from a JSX attribute value whose embedded content is empty or a single
 * quoted string literal, so attr={"x"} becomes attr="x" and attr={} becomes attr="". The
 * acceptance check sets the display text as it runs, and getNewAttributeValue returns the
 * literal's source text for the base class to parse back in.
 */
package org.intellij.idea.lang.javascript.intention.jsx

import com.intellij.lang.javascript.frameworks.jsx.JSXEmbeddedContentUtil
import com.intellij.lang.javascript.psi.JSExpression
import com.intellij.lang.javascript.psi.JSLiteralExpression
import com.intellij.lang.javascript.psi.JSLiteralExpressionKind
import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlAttributeValue
import org.intellij.idea.lang.javascript.intention.JSIntentionBundle

class JSXRemoveAttributeBracesIntention: JSXChangeAttributeValueIntention() {
    override fun getFamilyName(): String = JSIntentionBundle.message("jsx.attribute.value.remove.braces.family-name")

    /**
     * Embedded content with no expression gets the replace text, used for empty braces; content
     * with an expression gets the plain remove-braces text.
     */
    override fun isAcceptableAttributeValueElement(attributeValue: PsiElement?): Boolean {
        val embeddedContent = getEmbeddedContent(attributeValue) ?: return false
        val expression = PsiTreeUtil.getChildOfType(embeddedContent, JSExpression::class.java)
        text = if (expression == null) {
            JSIntentionBundle.message("jsx.attribute.value.remove.braces.replace.display-name")
        } else {
            JSIntentionBundle.message("jsx.attribute.value.remove.braces.display-name")
        }
        // only empty braces or a quoted string literal can be unwrapped
        return expression == null || expression is JSLiteralExpression && expression.getExpressionKind(false) == JSLiteralExpressionKind.QUOTED
    }

    /**
     * Anything other than an XmlAttributeValue, null included, gives null, so acceptance fails and
     * the new value falls back to "".
     */
    private fun getEmbeddedContent(element: PsiElement?) = when (element) {
        is XmlAttributeValue -> JSXEmbeddedContentUtil.findEmbeddedContent(element)
        else -> null
    }

    /**
     * The literal's source text keeps its own quotes, so {'a'} becomes 'a'; when there is no
     * literal or its trimmed text is empty, the result is two double quotes.
     */
    override fun getNewAttributeValue(oldAttribute: PsiElement): String {
        val embeddedContent = getEmbeddedContent(oldAttribute) ?: return "\"\""
        val literalExpression = PsiTreeUtil.getChildOfType(embeddedContent, JSLiteralExpression::class.java)
        val newValue = literalExpression?.text?.trim()
        return if (newValue.isNullOrEmpty()) "\"\"" else newValue
    }

}
