// Stand-in for the host IDE's API: the syntax tree node (see com.intellij.psi.TreeElement).
package com.intellij.lang

import com.intellij.psi.PsiElement
import com.intellij.psi.tree.IElementType

interface ASTNode {
    val elementType: IElementType
    val text: String
    /**
     * Non-null here; in IntelliJ these are null at the root and in a leaf.
     */
    val treeParent: ASTNode
    val firstChildNode: ASTNode
    val psi: PsiElement
    fun getChildren(filter: Set<IElementType>?): Array<ASTNode>
    fun findChildByType(type: IElementType): ASTNode?
    fun replaceChild(oldChild: ASTNode, newChild: ASTNode)
}
