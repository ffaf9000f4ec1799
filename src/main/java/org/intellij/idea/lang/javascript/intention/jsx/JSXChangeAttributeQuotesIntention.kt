/*
 * Offers to wrap a JSX attribute value that is not already in braces into a braced expression,
 * reusing the value's own opening quote. The base class calls isAcceptableAttributeValueElement
 * when checking availability, which also sets the shown text, then asks getNewAttributeValue for
 * the replacement text.
 */
package org.intellij.idea.lang.javascript.intention.jsx

import com.intellij.lang.javascript.psi.JSEmbeddedContent
import com.intellij.psi.PsiElement
import com.intellij.psi.xml.XmlTokenType
import org.intellij.idea.lang.javascript.intention.JSIntentionBundle

class JSXChangeAttributeQuotesIntention : JSXChangeAttributeValueIntention() {
    override fun getFamilyName(): String = JSIntentionBundle.message("jsx.attribute.value.wrap.with.braces.family-name")

    /**
     * A null value, a value with no children, or one whose first child is JSEmbeddedContent
     * (already braced) is rejected; a value holding a value token gets the wrap text, any other
     * form gets the replace text.
     */
    override fun isAcceptableAttributeValueElement(attributeValue: PsiElement?): Boolean {
        if (attributeValue == null) return false
        val firstChild = attributeValue.firstChild
        if (firstChild != null && firstChild !is JSEmbeddedContent) {
            val isQuotedString = attributeValue.node.findChildByType(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN) != null
            text = if (isQuotedString) {
                JSIntentionBundle.message("jsx.attribute.value.wrap.with.braces.display-name")
            } else {
                JSIntentionBundle.message("jsx.attribute.value.wrap.with.braces.replace.display-name")
            }
            return true
        }
        return false
    }

    override fun getNewAttributeValue(oldAttribute: PsiElement): String {
        val oldAttributeValue = oldAttribute.node
        val attributeValue = oldAttributeValue.findChildByType(XmlTokenType.XML_ATTRIBUTE_VALUE_TOKEN)
        // the raw text is used as a template for the new attribute value node
        val startDelimiter = oldAttributeValue.findChildByType(XmlTokenType.XML_ATTRIBUTE_VALUE_START_DELIMITER)?.text
        // Example: attr="foo" with delimiter " gives {"foo"}; a missing or empty value token gives
        // {} instead.
        if (attributeValue != null && attributeValue.text.isNotEmpty()) {
            return "{$startDelimiter${attributeValue.text}$startDelimiter}"
        }
        return "{}"
    }
}
