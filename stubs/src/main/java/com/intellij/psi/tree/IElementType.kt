// Stand-in for the host IDE's API: a node's type, which also makes the tree element of its kind.
package com.intellij.psi.tree

import com.intellij.psi.TreeElement

open class IElementType(private val debugName: String, private val makeElement: (IElementType) -> TreeElement = ::TreeElement) {
    fun create(): TreeElement = makeElement(this)

    override fun toString() = debugName
}
