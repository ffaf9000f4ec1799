// Stand-in for the host IDE's API: the type of a JSX attribute node.
package com.intellij.lang.javascript.types

import com.intellij.psi.tree.IElementType

class JSXmlAttributeElementType : IElementType("JSX_ATTRIBUTE")
