// Stand-in for the host IDE's XML API, as far as JSX attribute values use it.
package com.intellij.psi.xml

import com.intellij.lang.javascript.psi.e4x.impl.JSXmlAttributeValueImpl
import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

interface XmlAttributeValue : PsiElement

object XmlTokenType {
    val XML_ATTRIBUTE_VALUE_START_DELIMITER = IElementType("XML_ATTRIBUTE_VALUE_START_DELIMITER")
    val XML_ATTRIBUTE_VALUE_TOKEN = IElementType("XML_ATTRIBUTE_VALUE_TOKEN")
    val XML_ATTRIBUTE_VALUE_END_DELIMITER = IElementType("XML_ATTRIBUTE_VALUE_END_DELIMITER")
}

object XmlElementType {
    val XML_ATTRIBUTE_VALUE = IElementType("XML_ATTRIBUTE_VALUE") { JSXmlAttributeValueImpl() }
}
