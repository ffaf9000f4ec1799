// Stand-in for the host IDE's API: a JSX attribute value, quoted or in braces.
package com.intellij.lang.javascript.psi.e4x.impl

import com.intellij.psi.TreeElement
import com.intellij.psi.xml.XmlAttributeValue
import com.intellij.psi.xml.XmlElementType

class JSXmlAttributeValueImpl : TreeElement(XmlElementType.XML_ATTRIBUTE_VALUE), XmlAttributeValue
