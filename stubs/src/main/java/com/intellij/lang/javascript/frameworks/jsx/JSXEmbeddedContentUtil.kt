// Stand-in for the host IDE's API: finds the braces of a JSX attribute value.
package com.intellij.lang.javascript.frameworks.jsx

import com.intellij.lang.javascript.psi.JSEmbeddedContent
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.psi.xml.XmlAttributeValue

object JSXEmbeddedContentUtil {
    fun findEmbeddedContent(value: XmlAttributeValue): JSEmbeddedContent? =
        PsiTreeUtil.getChildOfType(value, JSEmbeddedContent::class.java)
}
